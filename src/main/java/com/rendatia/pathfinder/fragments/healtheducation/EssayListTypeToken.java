/*
 * Subclassing TypeToken captures the generic type List<EssayList>, so getType() gives Gson the
 * element type it needs to parse a JSON array into typed entries.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 健康专题列表
 */
class EssayListTypeToken extends TypeToken<List<EssayList>> {
    final EssaySearchResponseHandler responseHandler;
    EssayListTypeToken(EssaySearchResponseHandler responseHandler) {
        this.responseHandler=responseHandler;
    }
}
