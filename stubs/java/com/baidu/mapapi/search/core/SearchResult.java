/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult: the base of every
 * search answer, carrying its error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
