/*
 * Runnable that fetches a request's image through the worker's fetcher and hands any non-null
 * drawable to the request's callback.
 */
package net.mivorio.dev24266.app229164;

import android.graphics.drawable.Drawable;

final class ImageLoadTask implements Runnable {
	    final ImageWorker loader;
	    final ImageRequest request;

	    ImageLoadTask(ImageWorker loader, ImageRequest request) {
	        this.loader = loader;
	        this.request = request;
	    }

	    @Override
	    public final void run() { 
	        // Only load when someone is waiting for the result.
	        if (request.callback != null) {	                 
	            // The fetch and the callback both run on whatever thread executes this task; a
	            // null drawable means the callback is never called.
	            Drawable drawable = loader.imageLoader.fetcher.fetchDrawable(request.url);
	            	       
	            if (drawable != null) {
	                request.callback.onImageLoaded(drawable);
	            }            
	        }
	    }
	}
