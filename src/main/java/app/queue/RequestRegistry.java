/*
 * Keeps three process-wide request queues as static lists, chosen by request type 1, 2 or 3.
 * Callers can look up a queued request with equal identifying fields, replace queued type 3
 * requests by variant, or empty all queues at once. enqueueLists builds a type 3 SyncRequest from
 * each list argument. It then removes each tertiary entry with the same variant through
 * removeEntry and findMatch, and appends the new request.
 */
package app.queue;

import app.callback.ViewHelper;

import app.startup.IllegalTypeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RequestRegistry {
   public static final RequestRegistry INSTANCE = new RequestRegistry();

   /**
    * Queue searched for type 1 requests in findMatch; the two raw lists below serve types 2 and 3.
    */
   public static final ArrayList<SyncRequest> mainQueue = new ArrayList<>();

   public static final ArrayList sideQueue = new ArrayList();

   public static final ArrayList tertiaryQueue = new ArrayList();

   public final void clearAll() {
      mainQueue.clear();
      sideQueue.clear();
      tertiaryQueue.clear();
   }

   /**
    * Returns the first request in the queue for reqType whose identifying fields equal those of
    * requestInput, or null when none does; code, channel and failed are not compared. Type 1
    * searches mainQueue, 2 sideQueue, 3 tertiaryQueue; zero is rejected before the switch and any
    * other value raises IllegalTypeException.
    */
   public final SyncRequest findMatch(int reqType, SyncRequest requestInput) {
      ViewHelper.checkNotNullArg(reqType, "_type");

      SyncRequest target = null;
      if (reqType == 0) {
         throw null;
      }
      Iterable queue;

      switch (reqType - 1) {
         case 0:
            queue = mainQueue;
            break;
         case 1:
            queue = sideQueue;
            break;
         case 2:
            queue = tertiaryQueue;
            break;
         default:
           throw new IllegalTypeException();
      }

      Iterator iterator = queue.iterator();
       while (true) {
           if (iterator.hasNext()) {
               SyncRequest existingReq = (SyncRequest) iterator.next();

               // Strings are compared with null-safe equality, so two null labels or paths count
               // as equal.
               boolean isMatch = true &&
                       existingReq.type == requestInput.type &&
                       existingReq.subtype == requestInput.subtype &&
                       existingReq.mode == requestInput.mode &&
                       existingReq.variant == requestInput.variant &&
                       Intrinsics.areEqual(existingReq.label, requestInput.label) &&
                       Intrinsics.areEqual(existingReq.relativePath, requestInput.relativePath) &&
                       Intrinsics.areEqual(existingReq.alternatePath, requestInput.alternatePath) &&
                       existingReq.subCode == requestInput.subCode &&
                       Intrinsics.areEqual(existingReq.secondaryPath, requestInput.secondaryPath);

               if (!isMatch) {
                   continue;
               }
               target = existingReq;
           }
           break;
       }
       return target;

   }

   /**
    * Returns true when at least one element was a List and so became a queued request. Other
    * elements are ignored, and an empty argument returns false without touching the queue.
    */
   public final boolean enqueueLists(List<? extends Object> argList) {
      if (argList.isEmpty()) {
         return false;
      } else {
         Iterable items = (Iterable)argList;

         boolean added = false;
         Iterator itemIterator = items.iterator();

          while (itemIterator.hasNext()) {
              Object item = itemIterator.next();
              if (item instanceof List) {
                  List entryParams = (List) item;

                  SyncRequest req = new SyncRequest(3, entryParams);
                  // iterate over a copy, since matching entries are removed from the queue
                  Iterator queueIterator = new ArrayList(tertiaryQueue).iterator();

                  while (queueIterator.hasNext()) {
                      Object queued = queueIterator.next();
                      SyncRequest existing = (SyncRequest) queued;
                      // Replacement goes by variant alone, so a queued request with the same
                      // variant is dropped even when its label or path differ.
                      if (existing.variant == req.variant) {
                          removeEntry(existing);
                      }
                  }

                  tertiaryQueue.add((SyncRequest) req);
                  added = true;
              }
          }
           return added;
      }
   }

   /**
    * Gives the same channel number SyncRequest assigns to a type 2 kind: for example 5 gives 104,
    * and any of 8 to 14 gives 101. Kind 3 and other values give -1.
    */
   public final int mapTypeToCode(int type) {
      return type==1 ? 105 : (type==2 ? 102 : (type==4 ? 103 : (type==5 ? 104 : (type==6 ? 106 : (type==7 ? 107 : (type==8 || type==9 || type==10 || type==11 || type==12 || type==13 || type==14 ? 101 : -1))))));
   }

   /**
    * Removes requestInput from tertiaryQueue only when findMatch finds a queued entry with equal
    * identifying fields, and returns whether that check passed.
    */
   public final boolean removeEntry(SyncRequest requestInput) {
      boolean removed;
       if (findMatch(3, requestInput) != null) {
           tertiaryQueue.remove(requestInput);
           removed = true;
       } else {
           removed = false;
       }

      return removed;
   }
}
