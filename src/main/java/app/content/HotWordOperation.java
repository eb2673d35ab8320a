/*
 * Reads and sets the camera's hot word, keeping the current word and the allowed words in
 * CameraState. run refreshes both through requestHotWords when no word is known or the command is
 * GET_HOT_WORD. For SET_HOT_WORD it sends the new value only if hotWordList contains it, and
 * records it in CameraState.hotWord after a 200.
 */
package app.content;

import java.util.List;
import java.util.Map;

import command.CommandType;
import util.Logger;
import camera.CameraState;
import camera.firmware.Payload;
import repository.RepositoryData;
import app.dalvezo.HotwordRequest;
import json.JsonUtils;

public final class HotWordOperation extends CameraImageOperation {

	public HotWordOperation(RepositoryData repositoryData){
		super(repositoryData);
	}
	@Override
	public final void run() {
		Payload response = null;
        boolean hotWordInitialized = true;
        final String hotWord = CameraState.hotWord;
        // Load from the camera when nothing is known yet or a fresh read was asked for.
        if( hotWord == null || hotWord.length() == 0 || this.repository.type == CommandType.GET_HOT_WORD ){
        	this.requestHotWords();
        	// The inherited isSuccess result of the refresh decides whether a set may follow.
        	hotWordInitialized = this.isSuccess();
        }
        if( hotWordInitialized ){
            if( this.repository.type == CommandType.SET_HOT_WORD ){
            	final String value = (String)this.repository.params.get("value");
            	// A value outside the allowed list is not sent; the callback still fires with any
            	// earlier statusCode.
            	if( value != null && CameraState.hotWordList.contains(value) ){
	    			final HotwordRequest payload = new HotwordRequest(2);
	                payload.value = value;

	                response = sendRequest(payload);
	                // Returning here on cancel skips the callback.
	                if( this.isCancelled() ) return;
	                if( response != null ){
	                	final Integer code = response.code;
	                	this.repository.statusCode = code;
	                	if( code != null && code == 200 ){
	                		this.repository.response = response.extras;
                            CameraState.hotWord = value;
	                	}
	                }
            	}
            }
        }
		if( ! this.isCancelled() ){
			if( this.repository.callback != null ) this.repository.callback.onComplete(this.repository);
		}
	}

    public final void requestHotWords(){
    	HotwordRequest request;
    	Payload response = null;
    	{
    		request = new HotwordRequest(1);
    		response = sendRequest(request);
        }
        if( this.isCancelled() ) return;
        if( response != null ){
        	final Integer code = response.code;
        	this.repository.statusCode = code;
        	if( code != null && code == 200 ){
        		this.repository.response = response.extras;
        		if( this.repository.response != null ){
                	this.storeHotWords(this.repository.response);
        		}
        	}
        }

        final String hotWord = CameraState.hotWord;
        Logger.INSTANCE.debug(this, "requestGet", ("hotWord = " + (hotWord == null?"null":hotWord)));
    }
    
    /**
     * hotWord is overwritten from "value", even to null; the list is replaced only when non-empty,
     * so an empty response keeps the earlier words.
     */
    public final void storeHotWords(final Map<?, ?> map){
    	@SuppressWarnings("unchecked")
		Map<String, Object> responseMap = (Map<String, Object>)map;
        CameraState.hotWord = JsonUtils.getString(responseMap, "value");

        @SuppressWarnings("unchecked")
		final List<String> hotWordList = JsonUtils.getAbilityList((Map<String, Object>)map);
        if( ! hotWordList.isEmpty() ){
            CameraState.hotWordList = hotWordList;
        }
    }
}
