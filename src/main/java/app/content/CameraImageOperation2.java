/*
 * Loads, deletes or protects one camera image named by the "imageId" parameter, choosing the
 * request from the ordinal of the repository's command type. For plain reads, run first makes sure
 * image info is in repository.response. It takes that info from PhotoStore through loadCachedInfo,
 * or fetches it from the camera through fetchImageInfo, which stores it and then reloads it the
 * same way. For ordinals 61 and 62, the returned bytes may be cropped and rotated using the width,
 * height and roll angle in that info, then decoded into repository.bitmap and saved to DiskCache.
 * Each return path of run notifies listener, and fires the repository callback only when not
 * cancelled.
 */
package app.content;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;

import app.cache.DiskCache;
import command.CommandType;
import text.Strings;
import imaging.BitmapDecoder;
import imaging.CropRegion;
import util.Logger;
import app.listeners.ListLoadListener;
import camera.firmware.Payload;
import repository.RepositoryData;
import app.dalvezo.ContentRequest;
import app.photo.store.PhotoStore;
import text.StringUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Relies on the inherited repository, sendRequest and isCancelled; all results are written back
 * into the shared RepositoryData rather than returned.
 */
public final class CameraImageOperation2 extends CameraImageOperation {

    /**
     * Optional; it is told on every exit of run, including the empty-id and cancelled paths, and
     * always after the callback.
     */
    public ListLoadListener listener;
    
	public CameraImageOperation2(RepositoryData repositoryData){
		super(repositoryData);
	}
	@Override
	public final void run() {
        // Every command kind needs this id; a missing or empty one skips the request and leaves
        // statusCode untouched.
        final String imageId = (String)this.repository.params.get("imageId");
    	if( imageId == null || imageId.length() == 0 ){
            // No image id: report back without sending a request.
    		if( ! this.isCancelled() ){
    			if( this.repository.callback != null )this.repository.callback.onComplete(this.repository);
    		}
            if( this.listener != null )this.listener.onLoaded(this);
            return;
        }
        Logger.INSTANCE.info(CameraImageOperation2.class.getSimpleName(), "CameraImageOperation","run start id:" + imageId);
    	String imageResponseKind = null;
		String protectValue = null;
        // Defaults to 1, the plain read that needs image info; ordinals not listed in the switch
        // keep 1 with a null kind.
        int command = 1;
        String resizeValue = null;
        
    	switch(this.repository.type.ordinal()){
	        case 61:
	    		imageResponseKind = "thumbnail";
	    		break;
	        case 62:
	    		imageResponseKind = "display";
	    		break;
	        case 63:
	        	// For ordinal 63 the "path" parameter is sent as the request body.
	        	resizeValue = (String)this.repository.params.get("path");
	        	imageResponseKind = "main";
	    		break;
	        case 68:
	            command = 4;
	        break;
	        case 70:
	        	protectValue = (String)this.repository.params.get("protect");
	            command = 2;
	        break;
	    }
        
        // Starts at 200 so that non-read commands and reads with cached info go straight to the
        // request; a null from fetchImageInfo (cancelled) or a non-200 code skips the request and
        // falls through to the callbacks.
        Integer infoErrorCode = 200;
        // Plain reads need the image info; it is fetched only when not cached.
        if( command == 1 && ! this.loadCachedInfo(imageId) ) {
            // Reached only when loadCachedInfo found nothing, so this fetch also fills
            // repository.response as a side effect.
            Logger.INSTANCE.info(CameraImageOperation2.class.getSimpleName(), "CameraImageOperation","getImageInfo id:" + imageId + " kind:" + imageResponseKind);
            infoErrorCode = this.fetchImageInfo(imageId);
            Logger.INSTANCE.info(CameraImageOperation2.class.getSimpleName(), "CameraImageOperation","getImageInfo code:" + infoErrorCode);
        }
        
        if( infoErrorCode != null && infoErrorCode == 200 ){
            Logger.INSTANCE.info(CameraImageOperation2.class.getSimpleName(), "CameraImageOperation","requestCmd id:" + imageId + " kind:" + imageResponseKind);
        	Payload response = null;
        	// contentKind stays null for ordinals 68 and 70, and protectValue and body are null
        	// except for 70 and 63.
        	final ContentRequest payload = new ContentRequest(command,imageId);
            payload.contentKind = imageResponseKind;
            payload.protectValue = protectValue;
            payload.body = resizeValue;

            response = sendRequest(payload);
            // A cancelled operation notifies only the listener, never the callback.
            if( this.isCancelled() ) {
                if( this.listener != null )this.listener.onLoaded(this);
                return;
            }
            if( response != null ){
            	final Integer code = response.code;
            	// Overwrites any code left by the info fetch, so the callback sees this response's
            	// code.
            	this.repository.statusCode = code;
            	if( code != null && code == 200 ){
            		switch(this.repository.type.ordinal()){
			        case 61:
			        case 62:
		                byte[] image = response.data;
                        if( image != null ){
			        		int rotateWidth = 0;
			        		int rotateHeight = 0;
			        		double rollAngle = 0;

		                	// Values come from repository.response as filled by loadCachedInfo;
		                	// the literal string "null", which fetchImageInfo stores for null
		                	// extras, is skipped and the width stays 0.
		                	final Object width = this.repository.response != null ? this.repository.response.get("IMAGEWIDTH") : null;
		                	if( width instanceof String && ! Intrinsics.areEqual(width, "null")) {
	                        	try{
	                        		rotateWidth = Integer.parseInt((String)width);
	                        	}catch(NumberFormatException e){
	                            	Logger.INSTANCE.error(e);
	                        	}
		                	}
		                	final Object height = this.repository.response != null ? this.repository.response.get("IMAGEHEIGHT") : null;
		                	if( height instanceof String && ! Intrinsics.areEqual(height, "null")) {
	                        	try{
	                        		rotateHeight = Integer.parseInt((String)height);
	                        	}catch(NumberFormatException e){
	                            	Logger.INSTANCE.error(e);
	                        	}
		                	}
		                
		                	// 1 = 4000x2248, 2 = 4000x3000, 3 = any other size.
		                	final int sizeType;
		                	// With missing or unparsable dimensions both stay 0, so the size type
		                	// is 3 and the log reports (0, 0).
		                	if( rotateWidth == 4000 && rotateHeight == 2248 ){
		                		sizeType = 1;
		                	}else if( rotateWidth == 4000 && rotateHeight == 3000 ){
		                		sizeType = 2;
		                	}else{
		                		Logger.INSTANCE.info("ImageUtil", "getOriginalImageSize", "Unexpected image size. (" + rotateWidth + ", " + rotateHeight + ")");
		                		sizeType = 3;
		                	}

		                	// The roll angle is given in tenths of a degree.
		                	final Object angle = this.repository.response != null ? this.repository.response.get("ROLLANGLE") : null;
		                	if( angle instanceof String && ! Intrinsics.areEqual(angle, "null")) {
	                        	try{
	                        		// Example: "125" becomes a roll of 12.5 degrees; a bad number
	                        		// leaves 0.
	                        		rollAngle = Double.parseDouble((String)angle) / 10.0;
	                        	}catch(NumberFormatException e){
	                            	Logger.INSTANCE.error(e);
	                        	}
		                	}

	            			// Re-encoding happens only for size type 1 or a non-zero angle;
	            			// otherwise, or when decoding fails, the camera's bytes are decoded
	            			// and cached as received.
	            			if( sizeType == 1 || rollAngle != 0 ){
		                    	Logger.INSTANCE.debug(this, "run", "binary.size="+image.length);
	            				Bitmap tempBitmap = BitmapDecoder.decode(image, null);
	            				if( tempBitmap != null ){
	            					// Only GET_IMAGE_THUMBNAIL is cropped; sizeType is looked up
	            					// through sizeMapping, and only a result of 1 produces a
	            					// default CropRegion whose x, y, w and h cut the bitmap.
	            					if( this.repository.type == CommandType.GET_IMAGE_THUMBNAIL ){
	            						CropRegion cropRegion = null;
		            				    switch(BitmapDecoder.WhenMappings.sizeMapping[Strings.ordinal(sizeType)]) {
		            				    case 1:
		            						cropRegion = new CropRegion();
		            				        break;
		            				    }
		            				    if(cropRegion != null ){
		            				        tempBitmap = Bitmap.createBitmap(tempBitmap, cropRegion.x, cropRegion.y, cropRegion.w, cropRegion.h);
		            				    }
	            					}
									// Runs even at angle 0 when only the size type triggered this
									// block.
									Bitmap bitmap = BitmapDecoder.rotate(tempBitmap, rollAngle);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									// Quality 100 JPEG replaces image, so the cached bytes and the
									// final bitmap are the cropped and rotated version.
									bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);
									image = baos.toByteArray();
	            				}
	            			}
	                        Logger.INSTANCE.info(CameraImageOperation2.class.getSimpleName(), "CameraImageOperation","binary.size="+image.length);
	                        // Decoded again from the final bytes.
	                        this.repository.bitmap = BitmapDecoder.decode(image, null);
	                        Logger.INSTANCE.info(CameraImageOperation2.class.getSimpleName(), "CameraImageOperation","imageBitmapResponse="+this.repository.bitmap);

	                        {
	    				        DiskCache.Holder holder1 = DiskCache.holder;
	    				        DiskCache.Holder holder = DiskCache.holder;
	    				        // Cache kind: 1 thumbnail, 2 display, 4 movie, 0 not cached.
	    				        final int key;
	    				        if( Intrinsics.areEqual(imageResponseKind, "thumbnail") ) {
		    						key = 1;
		    				    }else if( Intrinsics.areEqual(imageResponseKind, "display") ) {
		    				    	key = 2;
		    				    }else if( StringUtil.endsWith(imageId, "MP4", true)) {
			    				    key = 4;
			    				}else{
			    					key = 0;
			    				}
		    					// Key 0 means the bytes are only logged, never written to disk.
		    					if( key != 0 ){
		    						DiskCache.instance.saveBinary(imageId, image, key, true);
			                    }else{
			                        Logger.INSTANCE.info(CameraImageOperation2.class.getSimpleName(), "CameraImageOperation","LocalCacheManager.Key is null");
			                    }
	                        }
            			}
        		        break;
		            case 68:
		            	{
		            		// For ordinal 68, local copies are removed only after the camera
		            		// answered 200: PhotoStore rows first, then DiskCache contents.
		            		final PhotoStore store = AIApplication.contextHolder.getPhotoStore();
		            		store.deleteImages(imageId);
		            	}
	                    {
	    				    DiskCache.Holder holder1 = DiskCache.holder;
	    				    DiskCache.Holder holder = DiskCache.holder;
	    					DiskCache.instance.clearContents(imageId);
	                    }
	            		break;
		            case 70:
		            	// After a successful protect request, the info is fetched again so
		            	// PhotoStore and repository.response reflect it; its code overwrites
		            	// statusCode.
		            	this.fetchImageInfo(imageId);
		            	break;
            		}
            	}
            }
        }
		if( ! this.isCancelled() ){
			if( this.repository.callback != null )this.repository.callback.onComplete(this.repository);
		}
        if( this.listener != null )this.listener.onLoaded(this);
	}
	

    /**
     * Returns the info response code, or null when cancelled or without a response. On 200 every
     * extras entry is stored as a string through PhotoStore.saveImage. loadCachedInfo then reads
     * it back, so repository.response holds the stored strings rather than the raw extras.
     */
    public final Integer fetchImageInfo(String imageId){
    	Integer errorCode = null;
		{
			final ContentRequest imagePayload = new ContentRequest(1, imageId);
			imagePayload.contentKind = "info";

            final Payload response = sendRequest(imagePayload);
            if( this.isCancelled() ) return null;
			if( response != null ){
				errorCode = response.code;
				this.repository.statusCode = errorCode;
		    	if( errorCode != null && errorCode == 200 ){
		            final PhotoStore store = AIApplication.contextHolder.getPhotoStore();
		            Map param = new LinkedHashMap<>();
		            if( response.extras != null ){
			            for(Map.Entry<?, ?> entry : ((Map<?, ?>)response.extras).entrySet()){
			            	// A null value in extras is stored as the string "null".
			            	param.put(entry.getKey(), String.valueOf(entry.getValue()));
			            }
		            }

		            store.saveImage(imageId, param);
		            this.loadCachedInfo(imageId);
		    	}
			}
        }
		return errorCode;
	}
    

    /**
     * Returns true and replaces repository.response only when PhotoStore has an entry under
     * imageId. Null values are dropped, so readers see absent keys. The "null" strings written by
     * fetchImageInfo are not null and stay, which is why run tests for them.
     */
    public final boolean loadCachedInfo(String imageId) {
        final PhotoStore store = AIApplication.contextHolder.getPhotoStore();
        Map<String, Map<String, String>> cachedImages = store.queryImages(imageId);
        if( cachedImages != null ) {
            Map<String, String> info = cachedImages.get(imageId);
            if (info != null) {
                Map newMap = new LinkedHashMap<>();
                for (Map.Entry<String, String> entry : info.entrySet()) {
                	String value = (String)entry.getValue();
                	if( value != null ){
                		newMap.put(entry.getKey(), value);
                	}
                }
                this.repository.response = newMap;
                return true;
            }
        }
        return false;
    }

}
