package com.xx.commom.glide.request.transition;

// Stand-in for Glide's Transition (always null here: no animation).
public interface Transition<R> {
}
