/*
 * Lets Gson parse the reply as List<String>. The held task reference is not read here.
 */
package cn.bh.test.treatmentguide.commontest.marry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubMarryListTypeToken extends TypeToken<List<String>>{
	
	final SubMarryGetDataTask dataTask;
	
	SubMarryListTypeToken(SubMarryGetDataTask dataTask){
		this.dataTask=dataTask;
	}
}
