/*
 * Base for the custom toasts: it locates the TextView inside the view given to setView, keeps
 * setText's text in a field instead of writing it immediately, and offers a main-looper Handler
 * with itself as the Runnable so subclasses can defer showing. setView must run before any show,
 * since run writes the message into messageView.
 */
package cn.prilafen.android.lib.base.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.BaseResources;

/**
 * 自定义吐司基类
 */
abstract class ToastBase extends Toast implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private CharSequence message;
    private TextView messageView;
	
	ToastBase(Application app) {
        super(app);
	}

	@Override 
	public void setView(View view) {
	    super.setView(view);

	    // Lookup order: the view itself, then a child with the shared toast text ID, then the
	    // first TextView found depth-first; with no match setView throws.
	    if(view instanceof TextView) {
	        messageView = (TextView) view;
	    }
	    else if(view.findViewById(BaseResources.ResourceIds.toast_main_text_view_id) instanceof TextView) {
	        messageView = (TextView) view.findViewById(BaseResources.ResourceIds.toast_main_text_view_id);
	    }
	    else if(!(view instanceof ViewGroup) || (messageView = findTextView((ViewGroup) view)) == null) {
	        throw new IllegalArgumentException("The layout must contain a TextView");
	    }
	}
	
	Handler getHandler(){
		return handler;
	}
	
	TextView getMessageView(){
		return messageView;
	}
	
	CharSequence getMessage(){
		return message;
	}

	@Override
	public void setText(CharSequence s) {
	    this.message = s;
	}

	private static TextView findTextView(ViewGroup group) {
	    // Walks children in order and recurses into nested groups, returning null when the subtree
	    // holds no TextView.
	    for(int i = 0; i < group.getChildCount(); i++) {
	        View view = group.getChildAt(i);
	        
	        if(view instanceof TextView) {
	            return (TextView) view;
	        }
	        
	        if(view instanceof ViewGroup) {
	            TextView textView = findTextView((ViewGroup) view);
	            
	            if(textView != null) {
	                return textView;
	            }
	        }
	    }
	    
	    return null;
	}

}
