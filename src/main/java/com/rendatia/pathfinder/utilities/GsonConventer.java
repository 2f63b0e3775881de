/*
 * Converts lists of T to and from JSON with one Gson. That Gson handles only @Expose fields and
 * uses the yyyy-MM-dd HH:mm:ss date format.
 */
package com.rendatia.pathfinder.utilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonConventer <T>{
	
	private Gson gson;
	

	public GsonConventer(){
		gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	}

	public String jsonFromList(List<T> list){
		
		return gson.toJson(list);
	}
	
	public List<T> listFromJson(String jsonString, Class<T> type){

		// T is erased at runtime, so the List<type> type is built from the Class argument.
		Type listType = TypeToken.getParameterized(List.class, type).getType();
		
		return (List<T>) gson.fromJson(jsonString, listType);
	}
	
	

}
