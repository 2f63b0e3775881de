/*
 * Gives Gson the full List<MarryEntity> type at runtime. The held task reference is not read here.
 */
package cn.bh.test.treatmentguide.commontest.marry;

import com.rendatia.pathfinder.model.Treatment.entity.MarryEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MarryListTypeToken extends TypeToken<List<MarryEntity>>{

	final MarryGetDataTask dataTask;
	
	MarryListTypeToken(MarryGetDataTask dataTask){
		this.dataTask=dataTask;
	}
	
}
