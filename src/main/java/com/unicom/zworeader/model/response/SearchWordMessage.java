package com.unicom.zworeader.model.response;

/**
 * One entry of the search-word reply list.
 */
public class SearchWordMessage {
}
