/*
 * Decides whether a camera's firmware version enables a feature. It looks the model name up in
 * that feature's table of minimum versions and compares dotted version numbers. Each check finds
 * the first ModelEntry whose name exactly equals the given model and builds the required version
 * as format + "." + minVersion. It then splits both strings on dots, parses the parts as integers
 * and compares them left to right. All fields are final and the tables come from listOf, so the
 * checks can be called in any order.
 */
package camera.firmware;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class FirmwareChecker {

    /**
     * Minimum-version record for one model. As an inner class, it is created through a
     * FirmwareChecker instance, as the table initialisers below do.
     */
    public final class ModelEntry {
        public final String model;
        public final int format;
        public final int minVersion;

        public ModelEntry(String model, int minVersion) {
            this.model = model;
            // format is fixed at 1, so every required version built from an entry has the form
            // 1.<minVersion>, e.g. 1.4 for minVersion 4.
            this.format = 1;
            this.minVersion = minVersion;
        }
    }

    /**
     * Both models need at least 1.4, the same thresholds as maxModels.
     */
    public final List<ModelEntry> rawModels = CollectionsKt.listOf(new ModelEntry[]{
            new ModelEntry("Canon PowerShot PICK", 4),
            new ModelEntry("Canon PowerShot PX", 4)
    });

    /**
     * The lowest thresholds of all the tables: any 1.x firmware with x of at least 1 passes for
     * either model.
     */
    public final List<ModelEntry> liveViewModels = CollectionsKt.listOf(new ModelEntry[]{
            new ModelEntry("Canon PowerShot PICK", 1),
            new ModelEntry("Canon PowerShot PX", 1)
    });

    /**
     * Only the PICK model is listed, so the pick check returns false for the PX model whatever its
     * version.
     */
    public final List<ModelEntry> pickModels = CollectionsKt.listOf(
            new ModelEntry("Canon PowerShot PICK", 2)
    );

    /**
     * Both models need at least 1.2.
     */
    public final List<ModelEntry> movieModels = CollectionsKt.listOf(new ModelEntry[]{
            new ModelEntry("Canon PowerShot PICK", 2),
            new ModelEntry("Canon PowerShot PX", 2)
    });

    /**
     * Both models need at least 1.3.
     */
    public final List<ModelEntry> dualPixelModels = CollectionsKt.listOf(new ModelEntry[]{
            new ModelEntry("Canon PowerShot PICK", 3),
            new ModelEntry("Canon PowerShot PX", 3)
    });

    public final List<ModelEntry> maxModels = CollectionsKt.listOf(new ModelEntry[]{
            new ModelEntry("Canon PowerShot PICK", 4),
            new ModelEntry("Canon PowerShot PX", 4)
    });

    /**
     * Returns true if the firmware version is at least the model's entry in liveViewModels.
     */
    public final boolean isLiveViewSupported(String version, String modelName) {
        // Null or empty inputs return false before any lookup or parsing, so the not-null checks
        // further down never receive null.
        if (version == null || version.length() == 0 || modelName == null || modelName.length() == 0) {
            return false;
        }
        Object obj;
        Iterator iterator = this.liveViewModels.iterator();
        // Case-sensitive linear search for the first entry whose model equals modelName. When the
        // iterator runs out, obj is set to null and the loop breaks, so the condition's cast never
        // runs on a missing element.
        do {
            if (iterator.hasNext()) {
                obj = iterator.next();
            } else {
                obj = null;
                break;
            }
        } while (!Intrinsics.areEqual(((FirmwareChecker.ModelEntry) obj).model, modelName));

        FirmwareChecker.ModelEntry modelEntry = (FirmwareChecker.ModelEntry) obj;
        if (modelEntry == null) {
            return false;
        }
        // For either listed model this yields "1.1".
        String modelVersion = modelEntry.format + "." + modelEntry.minVersion;
        Intrinsics.checkNotNullParameter(version, "ver");
        // Every part must be a decimal integer. A letter suffix, an empty part from ".." or a
        // trailing dot makes Integer.parseInt throw NumberFormatException to the caller, because
        // all parts are parsed here before any comparison.
        Iterable iterable = StringsKt.split(version, new String[]{"."}, false, 0);
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            arrayList.add(Integer.valueOf(Integer.parseInt((String) iterator2.next())));
        }
        int[] versionParts = CollectionsKt.toIntArray((List) arrayList);
        Intrinsics.checkNotNullParameter(modelVersion, "ver");
        Iterable iterable2 = StringsKt.split(modelVersion, new String[]{"."}, false, 0);
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator iterator3 = iterable2.iterator();
        while (iterator3.hasNext()) {
            arrayList2.add(Integer.valueOf(Integer.parseInt((String) iterator3.next())));
        }
        int[] requiredParts = CollectionsKt.toIntArray((List) arrayList2);
        // Only the common prefix is compared, and extra parts on either side are ignored: version
        // "1" against the required "1.1" compares just the leading 1s and returns true.
        int length = Math.min(versionParts.length, requiredParts.length);
        // Worked case: "1.0.9" against "1.1" stops at the second part, where 0 < 1, and returns
        // false; "2.0" returns true at the first part.
        for (int i = 0; i < length; i++) {
            if (versionParts[i] > requiredParts[i]) {
                return true;
            }
            if (versionParts[i] < requiredParts[i]) {
                return false;
            }
        }
        // Reached when every compared part is equal, so an exact match counts as supported.
        return true;
    }

    /**
     * Returns true if the firmware version is at least the model's entry in pickModels.
     */
    public final boolean isPickSupported(String version, String modelName) {
        if (version == null || version.length() == 0 || modelName == null || modelName.length() == 0) {
            return false;
        }
        Object obj;
        // The same first-match lookup over pickModels. An unlisted model leaves obj null, and the
        // method returns false.
        Iterator iterator = this.pickModels.iterator();
        do {
            if (iterator.hasNext()) {
                obj = iterator.next();
            } else {
                obj = null;
                break;
            }
        } while (!Intrinsics.areEqual(((FirmwareChecker.ModelEntry) obj).model, modelName));

        FirmwareChecker.ModelEntry modelEntry = (FirmwareChecker.ModelEntry) obj;
        if (modelEntry == null) {
            return false;
        }
        // The PICK model requires "1.2".
        String modelVersion = modelEntry.format + "." + modelEntry.minVersion;
        Intrinsics.checkNotNullParameter(version, "ver");
        Iterable iterable = StringsKt.split(version, new String[]{"."}, false, 0);
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            arrayList.add(Integer.valueOf(Integer.parseInt((String) iterator2.next())));
        }
        int[] versionParts = CollectionsKt.toIntArray((List) arrayList);
        Intrinsics.checkNotNullParameter(modelVersion, "ver");
        Iterable iterable2 = StringsKt.split(modelVersion, new String[]{"."}, false, 0);
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator iterator3 = iterable2.iterator();
        while (iterator3.hasNext()) {
            arrayList2.add(Integer.valueOf(Integer.parseInt((String) iterator3.next())));
        }
        int[] requiredParts = CollectionsKt.toIntArray((List) arrayList2);
        // Parts are compared as numbers, not as text: "1.10" passes against "1.2" because 10 > 2
        // at the second part.
        int length = Math.min(versionParts.length, requiredParts.length);
        for (int i = 0; i < length; i++) {
            if (versionParts[i] > requiredParts[i]) {
                return true;
            }
            if (versionParts[i] < requiredParts[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the firmware version is at least the model's entry in movieModels.
     */
    public final boolean isMovieSupported(String version, String modelName) {
        if (version == null || version.length() == 0 || modelName == null || modelName.length() == 0) {
            return false;
        }
        Object obj;
        Iterator iterator = this.movieModels.iterator();
        do {
            if (iterator.hasNext()) {
                obj = iterator.next();
            } else {
                obj = null;
                break;
            }
        } while (!Intrinsics.areEqual(((FirmwareChecker.ModelEntry) obj).model, modelName));

        FirmwareChecker.ModelEntry modelEntry = (FirmwareChecker.ModelEntry) obj;
        if (modelEntry == null) {
            return false;
        }
        // Both listed models require "1.2".
        String modelVersion = modelEntry.format + "." + modelEntry.minVersion;
        Intrinsics.checkNotNullParameter(version, "ver");
        Iterable iterable = StringsKt.split(version, new String[]{"."}, false, 0);
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            arrayList.add(Integer.valueOf(Integer.parseInt((String) iterator2.next())));
        }
        int[] versionParts = CollectionsKt.toIntArray((List) arrayList);
        Intrinsics.checkNotNullParameter(modelVersion, "ver");
        Iterable iterable2 = StringsKt.split(modelVersion, new String[]{"."}, false, 0);
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator iterator3 = iterable2.iterator();
        while (iterator3.hasNext()) {
            arrayList2.add(Integer.valueOf(Integer.parseInt((String) iterator3.next())));
        }
        int[] requiredParts = CollectionsKt.toIntArray((List) arrayList2);
        // Leading zeros make no difference because the parts are parsed: "01.02" compares equal to
        // "1.2" and returns true.
        int length = Math.min(versionParts.length, requiredParts.length);
        for (int i = 0; i < length; i++) {
            if (versionParts[i] > requiredParts[i]) {
                return true;
            }
            if (versionParts[i] < requiredParts[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the firmware version is at least the model's entry in dualPixelModels.
     */
    public final boolean isDualPixelSupported(String version, String modelName) {
        if (version == null || version.length() == 0 || modelName == null || modelName.length() == 0) {
            return false;
        }
        Object obj;
        Iterator iterator = this.dualPixelModels.iterator();
        do {
            if (iterator.hasNext()) {
                obj = iterator.next();
            } else {
                obj = null;
                break;
            }
        } while (!Intrinsics.areEqual(((FirmwareChecker.ModelEntry) obj).model, modelName));

        FirmwareChecker.ModelEntry modelEntry = (FirmwareChecker.ModelEntry) obj;
        if (modelEntry == null) {
            return false;
        }
        // Both listed models require "1.3".
        String modelVersion = modelEntry.format + "." + modelEntry.minVersion;
        Intrinsics.checkNotNullParameter(version, "ver");
        Iterable iterable = StringsKt.split(version, new String[]{"."}, false, 0);
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            arrayList.add(Integer.valueOf(Integer.parseInt((String) iterator2.next())));
        }
        int[] versionParts = CollectionsKt.toIntArray((List) arrayList);
        Intrinsics.checkNotNullParameter(modelVersion, "ver");
        Iterable iterable2 = StringsKt.split(modelVersion, new String[]{"."}, false, 0);
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator iterator3 = iterable2.iterator();
        while (iterator3.hasNext()) {
            arrayList2.add(Integer.valueOf(Integer.parseInt((String) iterator3.next())));
        }
        int[] requiredParts = CollectionsKt.toIntArray((List) arrayList2);
        // "1.2.99" is rejected at the second part, since 2 < 3. "1.3.0" is accepted because its
        // third part lies beyond the shared prefix.
        int length = Math.min(versionParts.length, requiredParts.length);
        for (int i = 0; i < length; i++) {
            if (versionParts[i] > requiredParts[i]) {
                return true;
            }
            if (versionParts[i] < requiredParts[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the firmware version is at least the model's entry in maxModels.
     */
    public final boolean isMaxSupported(String version, String modelName) {
        if (version == null || version.length() == 0 || modelName == null || modelName.length() == 0) {
            return false;
        }
        Object obj;
        Iterator iterator = this.maxModels.iterator();
        do {
            if (iterator.hasNext()) {
                obj = iterator.next();
            } else {
                obj = null;
                break;
            }
        } while (!Intrinsics.areEqual(((FirmwareChecker.ModelEntry) obj).model, modelName));

        FirmwareChecker.ModelEntry modelEntry = (FirmwareChecker.ModelEntry) obj;
        if (modelEntry == null) {
            return false;
        }
        // Both listed models require "1.4", the highest threshold of the tables.
        String modelVersion = modelEntry.format + "." + modelEntry.minVersion;
        Intrinsics.checkNotNullParameter(version, "ver");
        Iterable iterable = StringsKt.split(version, new String[]{"."}, false, 0);
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            arrayList.add(Integer.valueOf(Integer.parseInt((String) iterator2.next())));
        }
        int[] versionParts = CollectionsKt.toIntArray((List) arrayList);
        Intrinsics.checkNotNullParameter(modelVersion, "ver");
        Iterable iterable2 = StringsKt.split(modelVersion, new String[]{"."}, false, 0);
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator iterator3 = iterable2.iterator();
        while (iterator3.hasNext()) {
            arrayList2.add(Integer.valueOf(Integer.parseInt((String) iterator3.next())));
        }
        int[] requiredParts = CollectionsKt.toIntArray((List) arrayList2);
        // "1.3" fails against "1.4" at the second part. "1.4" and "1.5.1" both pass.
        int length = Math.min(versionParts.length, requiredParts.length);
        for (int i = 0; i < length; i++) {
            if (versionParts[i] > requiredParts[i]) {
                return true;
            }
            if (versionParts[i] < requiredParts[i]) {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns true if the firmware version is at least the model's entry in rawModels, the list
     * DeviceInfoTask also classifies the device by: such firmware accepts the infrastructure
     * (home network) settings, including their reset. Parts are compared as numbers over the
     * shared prefix, as in the other checks; a part that is not a number throws
     * NumberFormatException.
     */
    public final boolean supportsInfrastructureSettings(String version, String modelName) {
        if (version == null || version.length() == 0 || modelName == null || modelName.length() == 0) {
            return false;
        }
        FirmwareChecker.ModelEntry modelEntry = null;
        // The first entry with an exactly equal name wins, as in the search loops of the other
        // checks.
        for (FirmwareChecker.ModelEntry entry : this.rawModels) {
            if (Intrinsics.areEqual(entry.model, modelName)) {
                modelEntry = entry;
                break;
            }
        }
        if (modelEntry == null) {
            return false;
        }
        // Parts stay as text and are parsed only inside the loop, so a malformed part beyond the
        // shared prefix is never parsed. "1.4.x" against "1.4" returns true here, while the other
        // checks parse every part first and would throw on it.
        List<String> versionText = StringsKt.split(version, new String[]{"."}, false, 0);
        // With both models at minVersion 4, the required text is "1.4".
        List<String> requiredText = StringsKt.split(modelEntry.format + "." + modelEntry.minVersion, new String[]{"."}, false, 0);
        int length = Math.min(versionText.size(), requiredText.size());
        for (int i = 0; i < length; i++) {
            int part = Integer.parseInt(versionText.get(i));
            int required = Integer.parseInt(requiredText.get(i));
            if (part > required) {
                return true;
            }
            if (part < required) {
                return false;
            }
        }
        return true;
    }
}
