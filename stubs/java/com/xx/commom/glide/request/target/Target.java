package com.xx.commom.glide.request.target;

import com.xx.commom.glide.request.transition.Transition;

// Stand-in for Glide's Target: receives the loaded resource.
public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);
}
