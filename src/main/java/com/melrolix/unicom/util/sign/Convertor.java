/*
 * Maps a bean property name to the key used for it in key=value text.
 */
package com.melrolix.unicom.util.sign;

/**
 * 转换器接口
 * 用于将对象的名称转换为一个字符串 
 * 一般用于名称的大小写处理和前缀添加处理
 * 
 */
public  interface Convertor{
	public String convert(String str);
}
