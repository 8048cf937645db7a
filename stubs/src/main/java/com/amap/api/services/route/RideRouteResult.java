// Stand-in for AMap's RideRouteResult: a plain type that the route listener names.
package com.amap.api.services.route;

public class RideRouteResult {
}
