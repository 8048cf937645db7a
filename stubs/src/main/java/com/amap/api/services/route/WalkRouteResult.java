// Stand-in for AMap's WalkRouteResult: a plain type that the route listener names.
package com.amap.api.services.route;

public class WalkRouteResult {
}
