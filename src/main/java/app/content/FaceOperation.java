/*
 * Keeps the camera's face records in step with the app, choosing by command-type ordinal: 30 reads
 * the list, 31 uploads face attributes as JSON, 32 deletes a face. fetchFaces reads the list and
 * passes it to storeFaces, which rebuilds CameraState.faceInfos and the PhotoStore face table,
 * giving each face its image from DiskCache when one is there. fetchFaces then asks the camera for
 * the image id of each face still lacking an image, and downloads, caches and decodes that image.
 * Uploads and deletes call fetchFaces after a 200 so the shared state matches the camera, and run
 * fires the callback at the end unless cancelled.
 */
package app.content;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import jp.co.fenrovex.ic.caca.AIApplication;

import app.cache.DiskCache;
import command.CommandType;
import app.callback.ViewHelper;
import imaging.BitmapDecoder;
import util.Logger;
import camera.CameraState;
import camera.FaceInfo;
import camera.firmware.Payload;
import repository.RepositoryData;
import app.dalvezo.DalvezoRequest;
import app.dalvezo.ControlRequest;
import app.dalvezo.FaceInfoRequest;
import app.photo.store.ClearFaceTable;
import app.photo.store.PhotoStore;
import app.photo.store.UpdateFaceRow;
import text.StringUtil;
import kotlin.jvm.internal.Intrinsics;
import json.JsonUtils;

public final class FaceOperation extends CameraImageOperation {

	public FaceOperation(RepositoryData repositoryData){
		super(repositoryData);
	}
	@Override
	public final void run() {
		Payload response = null;
		switch( this.repository.type.ordinal() ){
		case 30 :
			fetchFaces();
			break;
			
		case 31 :
			// Starts as the shared CameraState list; a matching "value" narrows it to a
			// one-element list holding a copy of the last face with that id, and no match uploads
			// every face.
			List<FaceInfo> faces = CameraState.faceInfos;
			{
				// Limit the upload to the requested face when one is given.
				final String faceId = (String)this.repository.params.get("value");
	    		if( faceId != null ){
	        		FaceInfo current = null;
	        		if( faces != null ){
		            	for( FaceInfo face : faces ){
		            		if( Intrinsics.areEqual(face.id, faceId) ){
		            			current = face.copy();
		            		}
		            	}
	        		}
	        		if( current != null ){
	            		faces = Logger.listOf(current);
	        		}
	    		}
			}
    		final String body;
            if( faces == null || faces.isEmpty() ){
                body = null;
            }else{
                List<String> list = new ArrayList<>();
                for(FaceInfo face : faces ){
                    final String faceId = face.id;

                    final String birthday = face.birthday;
                    final String priority = face.priority;

                    // Blank names become null so they are sent as JSON null.
                    String name = JsonUtils.trimToEmpty(face.name);
                    if( Intrinsics.areEqual(name, "") ) name = null;

                    // Without priority, name and birthday the face is sent unprotected.
                    String protect = "enable";
                    // Example: priority null, name "  " and an empty birthday give "disable"; a
                    // non-empty name or birthday keeps "enable".
                    if( ! StringUtil.equals(priority, "enable", false) ){
                        if( name == null || name.length() == 0){
                            if( birthday == null || birthday.length() == 0){
                            	protect = "disable";
                            }
                        }
                    }

                    // Only name is escaped with JSONObject.quote; faceid, birthday and priority
                    // are put between quotes as they are. Example: id "3", name "Ann", no
                    // birthday, priority null gives
                    // {"faceid":"3","name":"Ann","protect":"enable","birthday":null,"priority":null}.
                    String value = "{\"faceid\":\"" + faceId + "\",";
                    value += ("\"name\":" + (name == null ? "null" : JSONObject.quote(name)) + ",");
                    value += ("\"protect\":\"" + protect + "\",");
                    value += ("\"birthday\":" + (birthday == null ? "null" : "\"" + birthday + "\"") + ",");
                    value += ("\"priority\":" + (priority == null ? "null" : "\"" + priority + "\"") + "}");

                    list.add(value);
                }
                if( list.isEmpty() ){
                    list = null;
                }
                
                if( list != null && ! list.isEmpty() ){
		            int index = 0;
		            // Entries are joined with commas under "faceinformation", the same key
		            // storeFaces reads back.
		            String text = "{\"faceinformation\":[";
		            for( String value : list ){
		            	final int i = index++;
		            	if(i > 0 ) text += ",";
		            	text = ViewHelper.concatStrings(text, value);
		            }
		            text = ViewHelper.concatStrings(text, "]}");
		            body = text;
                }else{
                	body = null;
                }
            }
            if( body != null && ! body.isEmpty() ){
                // The whole JSON document travels in the faceId field of the request.
                final FaceInfoRequest payload = new FaceInfoRequest(2);
                payload.faceId = body;
                
                response = sendRequest(payload);
                // On 200 the list is read again; the codes from fetchFaces then overwrite
                // statusCode.
                if( ! this.isCancelled() && response != null ){
                	final Integer code = response.code;
                	this.repository.statusCode = code;
                	if( code != null && code == 200 ){
                    	fetchFaces();
                    }
                }
    		}
			break;
			
		case 32 :
        	// The face id to delete, sent as is.
        	final String value = (String)this.repository.params.get("value");
        	if( value != null ){
	        	final FaceInfoRequest payload = new FaceInfoRequest(4);
	        	payload.faceId = value;
	        	
		        response = sendRequest(payload);
		        if( ! this.isCancelled() && response != null ){
		        	final Integer code = response.code;
		        	this.repository.statusCode = code;
		        	if( code != null && code == 200 ){
		        		// After the camera confirms, PhotoStore rows and DiskCache entries for the
		        		// face are removed and faces are reloaded. The event messages are then
		        		// fetched through a new CameraMessageTask, whose results go to its own
		        		// RepositoryData, not this one.
		        		AIApplication.contextHolder.getPhotoStore().deleteFaces(value);
		        		{
					        DiskCache.Holder holder1 = DiskCache.holder;
					        DiskCache.Holder holder = DiskCache.holder;
					        DiskCache.instance.clearById(value);
		        		}

		        		this.fetchFaces();

			        	final RepositoryData data = new RepositoryData(CommandType.GET_EVENT_MESSAGE_LIST);
			            final CameraMessageTask task = new CameraMessageTask(data);
			            task.fetchCameraMessages();
		        	}
		        }
        	}
			break;

		default:
			break;
		}
		if( ! this.isCancelled() ){
			if( this.repository.callback != null )this.repository.callback.onComplete(this.repository);
		}
	}

	
	
	/**
	 * Returns this.repository. statusCode ends as the code of the last response handled, and each
	 * cancel check stops further requests.
	 */
	public final RepositoryData fetchFaces(){
		Payload response = null;
    	FaceInfoRequest request;
    	{
    		request = new FaceInfoRequest(1);
    		response = sendRequest(request);
    	}
        if( this.isCancelled() ) return this.repository;
        if( response != null ){
        	final Integer code = response.code;
        	this.repository.statusCode = code;
        	if( code != null && code == 200 ){
        		// Holds the raw list response until a per-face response replaces it below.
        		this.repository.response = response.extras;
        		if( this.repository.response != null ){
        			this.storeFaces(this.repository.response);
        			// storeFaces has just replaced the shared list and filled images from
        			// DiskCache, so only faces without a cached image are requested here.
        			List<FaceInfo> faces = CameraState.faceInfos;
        			if( faces != null ){
	                    for( FaceInfo face : faces ){
	                        if( this.isCancelled() ) break;
	                        if( face.image == null ){
	                            // Ask for the face's image id, then download and cache that image.
	                            final ControlRequest faceIntentPayload;
	                            {
		                            faceIntentPayload = new ControlRequest(1, 0);
		                            faceIntentPayload.payload = face.id;
		                            response = sendRequest(faceIntentPayload);
	                            }
	                            if( this.isCancelled() ) break;
	                            if( response != null ){
	                            	final Integer faceCode = response.code;
	                            	this.repository.statusCode = faceCode;
	                            	// A failed image-id request skips this face and keeps going
	                            	// with the next.
	                            	if( faceCode == null || faceCode != 200 ) continue;
	                            	if( response.extras != null ){
		                                // Only the first id of the "faceimageid" list is
		                                // downloaded.
		                                final Object value = response.extras.get("faceimageid");
		                                if( value instanceof List ){
		                                    final List<?> list = (List<?>)value;
		                                    if( ! list.isEmpty() ){
		                                        final Object object = list.get(0);
		                                        if( object != null ){
		                                            final String id = object.toString();
		                                            if( id != null ){
		                                                final DalvezoRequest payload = new DalvezoRequest(1, 1);
		                                                payload.value = id;
		                                                final Payload imageResponse = sendRequest(payload);
		                                                if( ! this.isCancelled() && imageResponse != null ){
		                                                	final Integer imageCode = imageResponse.code;
		                                                	this.repository.statusCode = imageCode;
		                                                	if( imageCode != null && imageCode == 200 ){
		                                                		final byte[] data = imageResponse.data;
		                                                        if( data != null ){
		                                                            {
		                                                    	    	DiskCache.Holder holder1 = DiskCache.holder;
		                                                    	    	DiskCache.Holder holder = DiskCache.holder;
		                                                                // Cached under the face id with key 3, the same key
		                                                                // storeFaces reads with getBitmap.
		                                                                DiskCache.instance.saveBinary(face.id, data, 3, true);
		                                                            }
		                                                            // Sets the image on the FaceInfo object held in the
		                                                            // list being walked.
		                                                            face.image = BitmapDecoder.decode(data, null);
		                                                        }
		                                                	}
		                                                }
		                                            }
		                                        }
		                                    }
		                                }
	                            	}
	                                // storeFaces acts on this response only if it carries a
	                                // "faceinformation" list; if it does, CameraState.faceInfos is
	                                // replaced while this loop keeps walking the earlier list.
	                                this.repository.response = response.extras;
	                                if( this.repository.response != null ){
	                                	this.storeFaces(this.repository.response);
		                            }
                            	}
                            }
                        }
                    }
        		}
        	}
        }
        // faceIds is only logged here.
        if( this.repository.faceIds != null){
            for( Object object : this.repository.faceIds ){
                Logger.INSTANCE.debug(this, "requestGet", ("faceId = " + object));
            }
        }
        return this.repository;
	}

	/**
	 * Does nothing unless "faceinformation" is a List. Entries that are not maps, or have no
	 * "faceid", are skipped. An empty list still empties CameraState.faceInfos and clears the face
	 * table.
	 */
	public final void storeFaces(Map<?, ?> baseMap) {
        final Object extras = baseMap.get("faceinformation");
        if( extras != null ){
            if( extras instanceof List ){
                final List<FaceInfo> result = new ArrayList<>();
                for( Object object : (List<?>)extras ){
                    if( object instanceof Map ){
                		@SuppressWarnings("unchecked")
						final Map<String, Object> map = (Map<String, Object>)object;
                		final String faceId = JsonUtils.getString(map, "faceid");
                        final String name = JsonUtils.getString(map, "name");
                        final String protect = JsonUtils.getString(map, "protect");
                        String birthday = JsonUtils.getString(map, "birthday");
                        // Only an eight-character birthday is kept.
                        if( birthday != null && birthday.length() != 8 ){
                    		birthday = null;
                    	}
                        final String priority = JsonUtils.getString(map, "priority");
                        if( faceId != null ){
                            final FaceInfo info = new FaceInfo(faceId);
                            info.setAttributes(name, protect, birthday, priority);

                            {
                                DiskCache.Holder holder1 = DiskCache.holder;
                                DiskCache.Holder holder = DiskCache.holder;
                                // A null bitmap here is what makes fetchFaces download the image.
                                info.image = DiskCache.instance.getBitmap(faceId, 3);
                            }
                            result.add(info);
                        }
                    }
                }
                CameraState.faceInfos = result;

                {
                    final PhotoStore store = AIApplication.contextHolder.getPhotoStore();
                    // Clearing before writing makes faces missing from the response vanish from
                    // the table; each remaining face is then written with its four attributes.
                    store.database.write(ClearFaceTable.instance);
                }

                for( FaceInfo info : result ){
                    final Map<String, String> param = new LinkedHashMap<String, String>();
                    param.put("protect", info.protect);
                    param.put("birthday", info.birthday);
                    param.put("priority", info.priority);
                    param.put("name", info.name);

                    {
                        final PhotoStore store = AIApplication.contextHolder.getPhotoStore();
                        store.database.write(new UpdateFaceRow(info.id, param));
                    }
                }
            }
        }
	}

}
