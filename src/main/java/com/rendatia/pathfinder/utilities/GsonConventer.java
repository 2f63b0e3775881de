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
	
	public List<T> listFromJson(String jsonString){

		Type listType = new TypeToken<List<T>>() {}.getType();
		
		return (List<T>) gson.fromJson(jsonString, listType);
	}
	
	

}
