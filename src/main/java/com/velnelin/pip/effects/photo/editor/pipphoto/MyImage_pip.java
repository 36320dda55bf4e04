/*
 * Holds one image entry: an id, a main image given as a resource id or a file path, a thumbnail
 * given the same two ways, and a mask given as a resource id or a path. The predefined flag takes
 * the value from whichever setPredefined or setThumbNailBitmap overload ran last.
 */
package com.velnelin.pip.effects.photo.editor.pipphoto;

public class MyImage_pip {
	public String path;
	private int thumbNailBitmap;
	private String thumbNailPath;
	String id;
	private int backgroundResource; //Resource Id which is a int value
	private int backgroundResourceMask;
	
	private String maskPath; // path of Mask
	boolean predefined = false; // Set through setPredefined(...) and setThumbNailBitmap(...)
	
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return id;
	}
	
	
	
	public int getThumbNailBitmap() {
		return thumbNailBitmap;
	}


	public String getThumbNailPath() {
		return thumbNailPath;
	}






	public int getBackgroundResourceMask() {
		return backgroundResourceMask;
	}

	public void setBackgroundResourceMask(int backgroundResourceMask) {
		this.backgroundResourceMask = backgroundResourceMask;
	}

	public String getMaskPath() {
		return maskPath;
	}

	public void setMaskPath(String maskPath) {
		this.maskPath = maskPath;
	}

	public boolean isPredefined() {
		return predefined;
	}
	
	
	/**
	 * Sets only the resource id, so any path set earlier is kept alongside it.
	 */
	public void setPredefined(boolean predefined, int ResourceId){
		this.predefined = predefined;
		
		this.backgroundResource = ResourceId;
	}
	
	/**
	 * A null path throws, but only after the predefined flag has already changed.
	 */
	public void setPredefined(boolean predefined, String path){
		this.predefined = predefined;
		if (path==null) throw new NullPointerException();
		this.path = path;
	}
	
	
	

	public void setPath(String path) {
		this.path = path;
		
	}

	public String getPath() {
		return path;
	}
	
	
	
	public int getBackgroundResource() {
		return backgroundResource;
	}
	
	
	
	

	/**
	 * The thumbnail path is left as it was, so both thumbnail forms may hold values.
	 */
	public void setThumbNailBitmap(boolean predefined, int thumbNailBitmap) {
		this.predefined = predefined;
		this.thumbNailBitmap = thumbNailBitmap;
		
	}
	
	/**
	 * As with setPredefined, a null path throws after the flag has already changed.
	 */
	public void setThumbNailBitmap(boolean predefined, String thumbNailPath) {
		this.predefined = predefined;
		if (thumbNailPath==null) throw new NullPointerException();
		this.thumbNailPath = thumbNailPath;
		
	}

	
	
	
	
	
	
	
}
