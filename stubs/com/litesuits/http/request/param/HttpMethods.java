// Stands in for LiteHttp's HttpMethods: the request method.
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get, Post
}
