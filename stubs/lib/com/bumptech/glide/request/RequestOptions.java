// A small stand-in for Glide's RequestOptions, written for this app; it is not Glide's code.
package com.bumptech.glide.request;

/** Options built apart from a request and given to it with {@code RequestBuilder.apply}. */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
