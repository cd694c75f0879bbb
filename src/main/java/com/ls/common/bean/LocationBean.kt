/*
 * Keeps latitude, longitude and address as strings; being a data class, it compares by value.
 */
package com.ls.common.bean

data class LocationBean(val latitude:String,val longitude:String,val address:String)
