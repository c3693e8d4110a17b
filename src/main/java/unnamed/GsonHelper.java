/*
 * Lazily created singleton that converts JSON to and from objects with a "yyyy-MM-dd HH:mm:ss"
 * date format, building a new Gson on every call.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
	private static GsonHelper instance = null;
	
	public static synchronized GsonHelper getInstance(){
		if (instance == null) {
			instance = new GsonHelper();
		}
		return instance;
    }
	
	private GsonHelper(){}
	
	  public <T> T fromJson(String json, final Class<T> classOfT) throws CipherException {
		  // A field that a subclass declares again hides the superclass one, as in Java.
		  Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setExclusionStrategies(new ExclusionStrategy() {
			  public boolean shouldSkipField(FieldAttributes f) {
				  // Walks from classOfT up to, but not including, the field's declaring class. If
				  // a subclass on that path declares a field with the same name, the superclass
				  // field is skipped, so only the nearest declaration is read.
				  for (Class<?> c = classOfT; c != null && c != f.getDeclaringClass(); c = c.getSuperclass()) {
					  for (java.lang.reflect.Field own : c.getDeclaredFields()) {
						  if (own.getName().equals(f.getName()) && f.getDeclaringClass().isAssignableFrom(c)) {
							  return true;
						  }
					  }
				  }
				  return false;
			  }
			  public boolean shouldSkipClass(Class<?> clazz) {
				  return false;
			  }
		  }).create();
	      try {
			 return gson.fromJson(json, classOfT);
		} catch (Exception e) {
			// Any parse failure is rethrown as CipherException with the cause attached.
			throw new CipherException("数据处理异常",e);
		}
	  }
	  public String toJson2(Object src)  {
		  Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		  return gson.toJson(src);
	  }
}
