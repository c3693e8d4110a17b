/*
 * Holds reader display and behaviour settings as primitive fields, together with one shared
 * instance created when the class loads. Code can build its own instances or use getInstance,
 * which returns the object in the public static field, so every caller of getInstance reads and
 * writes the same settings. Defaults are Java zero values, except that synflag starts true and
 * screenOutTime starts at 1.
 */
package com.unicom.zworeader.model.response;

public class DownloadconfigMessage {
   
    private int loginindex;
    private boolean updateflag;
    private int wordsize;
    private int linespace;
    /**
     * bgcolor, wordcolor and seltwordcolor are long while the other numeric settings are int, so
     * keep the long type when copying these three.
     */
    private long bgcolor;
    private long wordcolor;
    private int readpglight;
    private int dayornight;
    private int readpgstyle;
    private int flipeffect;
    private int flipgesture;
    private int cptpredownld;
    private int pagespeed;
    private long seltwordcolor;//选中文字颜色
    /**
     * synflag is the one field with a true default, so a fresh instance reports true from
     * getsynflag until setsynflag(false) runs.
     */
    private boolean synflag=true;
    private int screenType = 0;//屏幕方向
    private int screenOutTime = 1;//息屏时间
    private int isGetNotice = 0;//是否通知
	/**
	 * restreminder has no initializer and so starts at 0; unlike the three settings above it, it
	 * is printed by toString.
	 */
	private int restreminder;
    
    /**
     * The field is public and non-final, so any code may replace the shared object. getInstance
     * then returns the replacement, while references taken earlier keep pointing at the old one.
     */
    public static DownloadconfigMessage downloadconfigmessage;
    static{
    	// Runs once when the class is initialised, so getInstance never returns null unless some
    	// code later assigns null to the field.
    	downloadconfigmessage = new DownloadconfigMessage();
    }
    
    public DownloadconfigMessage() {
    }
    
    /**
     * 是否可以同步
     */
    public void setsynflag(boolean synflag){
    	this.synflag = synflag;
    }
    public boolean getsynflag(){
    	return synflag;
    }
    public void setLoginindex(int loginindex) {
        this.loginindex = loginindex;
    }
    public int getLoginindex() {
        return this.loginindex;
    }
    
    public void setwordsize(int wordsize) {
        this.wordsize = wordsize;
    }
    public int getwordsize() {
        return this.wordsize;
    }
    
    public void setupdateflag(boolean updateflag) {
        this.updateflag = updateflag;
    }
    public boolean getupdateflag() {
        return this.updateflag;
    }
    
    public void setlinespace(int linespace) {
        this.linespace = linespace;
    }
    public int getlinespace() {
        return this.linespace;
    }
    public void setreadpglight(int readpglight) {
        this.readpglight = readpglight;
    }
    public int getreadpglight() {
        return this.readpglight;
    }
    
    public void setdayornight(int dayornight) {
        this.dayornight = dayornight;
    }
    public int getdayornight() {
        return this.dayornight;
    }
    
    public void setreadpgstyle(int readpgstyle) {
        this.readpgstyle = readpgstyle;
    }
    public int getreadpgstyle() {
        return this.readpgstyle;
    }
    public void setflipeffect(int flipeffect) {
        this.flipeffect = flipeffect;
    }
    public int getflipeffect() {
        return this.flipeffect;
    }
    public void setflipgesture(int flipgesture) {
        this.flipgesture = flipgesture;
    }
    public int getflipgesture() {
        return this.flipgesture;
    }
    public void setcptpredownld(int cptpredownld) {
        this.cptpredownld = cptpredownld;
    }
    public int getcptpredownld() {
        return this.cptpredownld;
    }
    
    public void setpagespeed(int pagespeed) {
        this.pagespeed = pagespeed;
    }
    public int getpagespeed() {
        return this.pagespeed;
    }
    
    public void setbgcolor(long bgcolor) {
        this.bgcolor = bgcolor;
    }
    public long getbgcolor() {
        return this.bgcolor;
    }
    
    public void setwordcolor(long wordcolor) {
        this.wordcolor = wordcolor;
    }
    public long getwordcolor() {
        return this.wordcolor;
    }
    /**
     * The setter is spelled setSeltwordcolor but the getter is getseltwordcolor, so the pair
     * differs in case.
     */
    public void setSeltwordcolor(long seltwordcolor) {
        this.seltwordcolor = seltwordcolor;
    }
    public long getseltwordcolor() {
        return this.seltwordcolor;
    }
    public int getScreenType()
    {
    	return screenType;
    }
    public void setScreenType(int screenType)
    {
    	this.screenType = screenType;
    }
	public int getScreenOutTime() {
		return screenOutTime;
	}
	public void setScreenOutTime(int screenOutTime) {
		this.screenOutTime = screenOutTime;
	}
	public int getIsGetNotice() {
		return isGetNotice;
	}
	public void setIsGetNotice(int isGetNotice) {
		this.isGetNotice = isGetNotice;
	}
    public int getRestreminder(){
    	return restreminder;
    }
    public void setRestreminder(int restreminder){
    	this.restreminder=restreminder;
    }
	/**
	 * Returns the current value of the static field rather than creating anything, so all callers
	 * share state through it.
	 */
	public static DownloadconfigMessage getInstance() {
		return downloadconfigmessage;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of fifteen settings, leaving out synflag, screenType,
		// screenOutTime and isGetNotice. Some labels carry no equals sign, so with wordsize 20 and
		// linespace 5 the text contains ",wordsize=20,linespace5".
		return "downloadconfigmessage=["
				+ "loginindex=" + loginindex 
				+ ",updateflag=" + updateflag 
				+ ",wordsize=" + wordsize          
				+ ",linespace" + linespace                                   
				+ ",bgcolor=" + bgcolor 
				+ ",wordcolor=" + wordcolor            
				+ ",readpglight" + readpglight             
				+ ",seltwordcolor" + seltwordcolor                             
				+ ",dayornight" + dayornight
				+ ",readpgstyle=" + readpgstyle 
				+ ",flipeffect" + flipeffect                                        
				+ ",flipgesture" + flipgesture
				+ ",pagespeed=" + pagespeed               
				+ ",cptpredownld=" + cptpredownld 
				+ ",restreminder=" + restreminder
				+ "]";
	} 
}
