/*
 * Encrypts and decrypts text with triple-DES in CBC mode plus Base64, and turns JavaBeans to and
 * from separator-joined key=value strings. KeyGenerator hashes the key string with md5Hex and
 * takes part of the hex digest as key material, and cryptBy3Des passes that and an IV to a Cipher.
 * Outgoing beans run through format and then encryptBy3DesAndBase64. Incoming text runs through
 * decryptBy3DesAndBase64, parseContent and the reflective setter loop in parse. Both ends must
 * agree on key, separator, charset and Convertor. A static block registers the SunJCE provider
 * when the class loads.
 */
package com.melrolix.unicom.util.sign;

import com.melrolix.unicom.util.sign.exception.CryptException;
import com.sun.crypto.provider.SunJCE;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class CryptUtil {
    /**
     * PKCS5 padding lets encryption take input of any length, while decryption input must be a
     * whole number of 8-byte blocks or it fails as IllegalBlockSizeException.
     */
    private static final String desAlgorithm = "DESede/CBC/PKCS5Padding";
    private static final String desKeyAlgorithm = "DESede";
    /**
     * Sixteen characters indexed by a 4-bit value; encodeHex picks one per nibble.
     */
    private static final char[] DIGITS = new char[] { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
    /**
     * IV used whenever cryptBy3Des receives null. Its 8-byte length matches the DESede block size.
     */
    private static final byte[] defaultIV = new byte[8];
    /**
     * Lower-cases every upper-case letter of a name, so "storeOrderId" becomes "storeorderid".
     * Names with no upper-case letter come back unchanged.
     */
    public static final Convertor DEFAULTCONVERTOR = new Convertor()
    {
           @Override
		public  String convert(String name){
                char[] chars = name.toCharArray();
                for(int i=0;i<chars.length;i++){
                    if(Character.isUpperCase(chars[i])){
                        Character c = Character.valueOf(chars[i]);
                        // Lowers the first upper-case letter and recurses on the new name until
                        // none is left, e.g. "merUserId" to "meruserId" to "meruserid".
                        // replaceFirst hits chars[i] itself because no earlier upper-case letter
                        // exists. The letter acts as a one-character regular expression.
                        name = convert(name.replaceFirst(c.toString(), Character.toLowerCase(c.charValue())+""));
                        break;
                    }
                }
                return name;
        }
    }; 
    
    static {
        try
        {
            // Runs once at class load. If registration fails, the RuntimeException escapes the
            // static initializer as ExceptionInInitializerError and the class cannot be used.
            Security.addProvider(new SunJCE());
        }
        catch (Exception e)
        {
            throw new RuntimeException("加载SunJCE出错");
        }
    }
    
    private static Key KeyGenerator(String KeyStr) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException{
        //new和getInstance对应各种算法，各有各的用法，详见帮助文档
        byte input[];
        try {
         
         // MD5 gives 16 bytes, which md5Hex writes as 32 hex characters. The first 24, one GBK
         // byte each, are the 24 bytes DESedeKeySpec reads. Any key string, however short,
         // therefore yields a valid key, and the same string always yields the same key.
         input = md5Hex(KeyStr).substring(0,24).getBytes("GBK");
        
         DESedeKeySpec KeySpec = new DESedeKeySpec(input);
            SecretKeyFactory KeyFactory = SecretKeyFactory.getInstance(CryptUtil.desKeyAlgorithm);
            return(KeyFactory.generateSecret(KeySpec));
        } catch (UnsupportedEncodingException e) {
           throw new CryptException("无效的字符集GBK",e);
         }
    }
    
    
    /**
     * 
     * @param input
     * @param key
     * @param cryptModel Cipher.ENCRYPT_MODE,Cipher.DECRYPT_MODE
     * @param iv
     * @return
     */
    public static byte[] cryptBy3Des(byte[] input, String key, int cryptModel,byte[] iv){
        try {
            
            // Key material is derived again from the string on every call; nothing is cached.
            Key k = KeyGenerator(key);
            IvParameterSpec spec = null;
            // A caller-supplied IV must be 8 bytes, or init throws
            // InvalidAlgorithmParameterException, reported below as an invalid algorithm.
            if(iv!=null)
            {
                spec = IvGenerator(iv);
            }else
            {
                spec = IvGenerator(defaultIV);
            }
            Cipher c = Cipher.getInstance(CryptUtil.desAlgorithm);
            c.init(cryptModel, k, spec);
            // Processes the whole input in one step. When decrypting, a wrong key or altered data
            // usually surfaces as BadPaddingException.
            return c.doFinal(input);
        } catch (InvalidKeyException e) {
              throw new CryptException("无效的key:"+key+",错误的编码或者长度",e);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptException("无效的算法:"+CryptUtil.desAlgorithm,e);
        } catch (NoSuchPaddingException e) {
            throw new CryptException("无效的填充机制",e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptException("无效的算法:"+CryptUtil.desAlgorithm,e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptException("无法解密",e);
        } catch (BadPaddingException e) {
            throw new CryptException("无法解密",e);
        } catch (InvalidKeySpecException e) {
            throw new CryptException("无效的key:"+key+",错误的编码或者长度",e);
        }
    }
    
    
    /**
     * 3des加密
     * @param input 要加密的字节流
     * @param key 加密使用的秘钥
     * @return 加密后的字节流
     */
    public static byte[] encryptBy3Des(byte[] input, String key){
        // Always uses defaultIV, so a given input and key always give the same output, and
        // decryptBy3Des with the same key reverses it.
        return cryptBy3Des(input,key,Cipher.ENCRYPT_MODE,null);
    }
    
    
    /**
     * 3des加密后进行base64加密
     * @param content 要加密的字符串
     * @param key 加密使用的秘钥
     * @param encoding 编码
     * @return 加密后的字符串
     */
    public static String encryptBy3DesAndBase64(String content,String key,String encoding)
    {
          try {
            // This charset fixes the plaintext bytes, so decryption has to use the same encoding
            // to get the text back.
            byte[] input = content.getBytes(encoding);
            byte[] output = encryptBy3Des(input,key);
            // BASE64Encoder splits long output into lines; removing line breaks keeps the result
            // on one line.
            return new BASE64Encoder().encode(output).replaceAll("[\\n\\r]","");
          } catch (UnsupportedEncodingException e) {
              throw new CryptException("无效的编码:"+encoding,e);
          }
    }
    
    /**
     * 3des加密后进行base64加密
     * @param content 要加密的字符串
     * @param key 加密使用的秘钥
     * @return 加密后的字符串
     */
    public static String encryptBy3DesAndBase64(String content,String key)
    {
          // Defaults to UTF-8, the same charset the two-argument decrypt overload uses.
          return encryptBy3DesAndBase64(content,key,"UTF-8");
    }
    
    /**
     * base64解码3des
     * @param encryptContent 编码的字符串
     * @param key 解密使用的秘钥
     * @param encoding 编码
     * @return 解密后得到的字符串
     */
    public static String decryptBy3DesAndBase64(String encryptContent,String key,String encoding)
    {
          try {
              byte[] input = new BASE64Decoder().decodeBuffer(encryptContent);
              byte[] output = decryptBy3Des(input,key);
              // The decrypted bytes are read in the given charset. A charset that differs from the
              // one used to encrypt garbles the text without throwing.
              return new String(output,encoding);
          } catch (UnsupportedEncodingException e) {
              throw new CryptException("无效的编码:"+encoding,e);
          } catch (IOException e1) {
            throw new CryptException("Base64解码失败:",e1);
        }
    }
    
    /**
     * base64解码3des
     * @param encryptContent 编码的字符串
     * @param key 解密使用的秘钥
     * @return 解密后得到的字符串
     */
    public static String decryptBy3DesAndBase64(String encryptContent,String key)
    {
        return decryptBy3DesAndBase64(encryptContent,key,"UTF-8");
    }
    
    /**
     * 3des解密
     * @param input 要解密的字节流
     * @param key   解密使用的秘钥
     * @return 解密后得到的字节流
     */
    public static byte[] decryptBy3Des(byte[] input, String key)
    {
        // Uses defaultIV, matching encryptBy3Des.
        return cryptBy3Des(input,key,Cipher.DECRYPT_MODE,null);
    }

    private static IvParameterSpec IvGenerator(byte[] b) {
        IvParameterSpec IV = new IvParameterSpec(b);
        
        return IV;
    }
    
    public static void parse(String content,String separator,Object javaBean,Convertor convertor)
    {
        // Content with no key=value pair leaves the bean untouched.
        Map<String,String> map = parseContent(content,separator);
        if(!map.isEmpty())
        {
            parse(map,javaBean,convertor);
        }
    }
    
    /**
     * 把map里面的数据解析到object里面
     * @param map
     * @param javaBean
     * @throws CryptException
     */
    public static void parse(Map<String,String> map, Object javaBean)
    {
        parse(map,javaBean,CryptUtil.DEFAULTCONVERTOR);
    }
    
    
    /**
     * 把map里面的数据解析到object里面
     * @param map
     * @param javaBean
     * @param convertor 对象名称转换器
     * @throws CryptException
     */
    public static void parse(Map<String,String> map, Object javaBean,Convertor convertor)
    {
        
        // A null convertor means property names are looked up unchanged.
        if(convertor==null)
        {
            convertor = new Convertor()
            {
                @Override
				public String convert(String str) {
                    return str;
                }
            };
            
        }
        Class<?> clazz = javaBean.getClass();
        BeanInfo bi;
        try {
            
            // Stopping the introspection at Object leaves out the class property that getClass
            // would otherwise add.
            bi = Introspector.getBeanInfo(clazz,Object.class);
        } catch (IntrospectionException e1) {
            throw new CryptException("得到Class:"+clazz.getName()+"的bean信息出错",e1);
        }
        
        PropertyDescriptor[] pds= bi.getPropertyDescriptors();
        PropertyDescriptor pd;
        if(pds==null)
        {
            return;
        }
        for(int i=0,length = pds.length;i<length;i++)
        {
            pd = pds[i];
            
                // Properties whose converted name has no map entry keep their current value.
                String value = map.get(convertor.convert(pd.getName()));
                if(value==null)
                {
                    continue;
                }else{
                        
                        Method setter = pd.getWriteMethod();
                        if(setter!=null)
                        {
                            try {
                                // The value is passed as a String, so only setters whose parameter
                                // accepts a String succeed. Any other setter throws
                                // IllegalArgumentException; its stack trace is printed and the
                                // loop moves on to the next property.
                                setter.invoke(javaBean, value);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    
                }
            
        }
    
    }
    
    public static void parse(String content,String separator,Object o)
    {
        // With DEFAULTCONVERTOR the keys in content must be the lower-cased property names.
        parse(content,separator,o,CryptUtil.DEFAULTCONVERTOR);
    }
    /**
     * 通过解析字符串创建对象
     * 如password=aaaaa$str=bbbbb这样的字符串和类Test{password;str;}
     * @param content
     * @param separator 分割多个参数的连接符
     * @param convert 对象名称转换器
     * @param clazz
     */
    public static <T> T parse(String content,String separator,Convertor convert,Class<T> clazz)
    {
        
        try {
            // Needs an accessible no-argument constructor; instantiation failures become
            // RuntimeException.
            T t = clazz.newInstance();
            parse(content,separator,t,convert);
            return t;
        } catch (InstantiationException e) {
            throw new RuntimeException(clazz.getName()+"实例化出错",e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(clazz.getName()+"实例化出错",e);
        }
    }
    
    /**
     * 通过解析字符串创建对象
     * 如password=aaaaa$str=bbbbb这样的字符串和类Test{password;str;}
     * 分割符为$
     * @param content
     * @param clazz
     */
    public static <T> T parse(String content,Class<T> clazz)
    {
        try {
            T t = clazz.newInstance();
            // Fixed to the $ separator and DEFAULTCONVERTOR, the same defaults encryptBean and
            // encryptBeanNokey use when formatting.
            parse(content,"$",t,CryptUtil.DEFAULTCONVERTOR);
            return t;
        } catch (InstantiationException e) {
            throw new RuntimeException(clazz.getName()+"实例化出错",e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(clazz.getName()+"实例化出错",e);
        }
    }
    
    
    /**
     * 将对象格式化成以分割连接符分割的Key=Value
     * 如对象{str="a";password="b"} 变成"password=b$str=a"
     * @param o 
     * @param separator  分割连接符
     * @return
     */
    public static String format(Object o,String separator,Convertor convertor){
        
        // Same identity fallback as parse, so formatting and parsing agree when both get null.
        if(convertor ==null)
        {
            convertor = new Convertor()
            {
                @Override
				public String convert(String str) {
                    return str;
                }
            };
            
        }
        Class clazz = o.getClass();
        BeanInfo bi;
        try {
            
            bi = Introspector.getBeanInfo(clazz,Object.class);
        } catch (IntrospectionException e1) {
            throw new CryptException("得到Class:"+clazz.getName()+"的bean信息出错",e1);
        }
        
        PropertyDescriptor[] pds= bi.getPropertyDescriptors();
        PropertyDescriptor pd;
        StringBuffer sb = new StringBuffer();
        if(pds!=null)
        {
	        for(int i=0;i<pds.length;i++)
	        {
	            pd = pds[i];
	            // Name and = are written before the value is read, so a property whose read fails
	            // still appears as "name=" with an empty value.
	            sb.append(convertor.convert(pd.getName())).append("=");        
	            String temp = null;
	            
	                try {
	                    // The cast needs a String-typed getter. A non-String value, a missing
	                    // getter or a throwing getter all land in the catch and leave temp null,
	                    // which is written as empty.
	                    temp = (String) pd.getReadMethod().invoke(o, null);
	                } catch (Exception e) {
	                    e.printStackTrace();
	               }
	                if(temp==null)
	                {
	                    temp="";
	                }
	                sb.append(temp);
	                // The separator goes only between entries: with $ and DEFAULTCONVERTOR,
	                // descriptors goodsName="pen" then mp=null give "goodsname=pen$mp=". Values
	                // are appended unescaped, so a value containing the separator splits into
	                // extra entries when parsed back.
	                if(i!=pds.length-1)
	                {
	                    sb.append(separator);
	                }
	            
	        }
        }
        return sb.toString();
        
    }
    public static String format(Object o,String separator){
        return CryptUtil.format(o,separator,CryptUtil.DEFAULTCONVERTOR);
    }
    /**
     * 解析字符串
     * @param content 如sp_id=282&service_code=ddd&link_id=ewer
     * @param separator 分割多个参数的连接符
     * @return 返回Map
     * @throws CryptException
     */
    public static Map<String,String> parseContent(String content,String separator){
        // split takes a regular expression, and a lone $ matches only the end of input, so it is
        // escaped. Any other separator is used as a regular expression exactly as given.
        String[] params= content.split("$".equals(separator)?("\\"+separator):separator);
        Map<String,String> map = new HashMap<String,String>();
        for(String s : params)
        {
            // Limit 2 keeps any later = inside the value. For "a=1$b=x=y$c" with $, the map is
            // {a=1, b=x=y}; c has no = and is dropped. A repeated key keeps its last value.
            String[] temps = s.split("=",2);
            if(temps.length>1)
            {
                map.put(temps[0], temps[1]);
            }
        }
        return map;
    }
    
    /**
     * 加密对象
     * @param bean
     * @param key 加密秘钥
     * @param separator javaBean里面每个参数的分割符
     * @param encoding 解码使用的编码
     * @param convertor 对象名称的转换器
     * @return
     */
    public static String encryptBean(Object bean,String key ,String separator,String encoding,Convertor convertor)
    {
        // decryptBean reverses the result only when given the same key, separator, encoding and
        // convertor.
        String content = format(bean,separator,convertor);
        return encryptBy3DesAndBase64(content,key,encoding);
    }
    public static String encryptBean(Object bean,String key)
    {
        return encryptBean(bean,key,"$","UTF-8",CryptUtil.DEFAULTCONVERTOR);
    }
    public static String encryptBean(Object bean,String key,String encoding)
    {
        return encryptBean(bean,key,"$",encoding,CryptUtil.DEFAULTCONVERTOR);
    }
    
    /**
     * 解密对象
     * @param encryptContent
     * @param key 解密秘钥
     * @param clazz
     * @return
     */
    public static <T> T decryptBean(String encryptContent,String key,Class<T> clazz)
    {
        // Defaults match the two-argument encryptBean: $, UTF-8 and DEFAULTCONVERTOR.
        return decryptBean(encryptContent,key,"$","UTF-8",CryptUtil.DEFAULTCONVERTOR,clazz);
    }
    
    /**
     * 解密对象
     * @param encryptContent
     * @param key 解密秘钥
     * @param separator javaBean里面每个参数的分割符
     * @param encoding 解码使用的编码
     * @param convertor 对象名称的转换器
     * @param clazz
     * @return
     */
    public static <T> T decryptBean(String encryptContent,String key,String separator,String encoding,Convertor convertor,Class<T> clazz)
    {
        String content = decryptBy3DesAndBase64(encryptContent,key,encoding);
        return parse(content,separator,convertor,clazz);
    }
    
    public static String md5Hex(String content){
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        try {
            // Hashes the GBK bytes, so a given string gives the same digest whatever the platform
            // charset.
            md5.update(content.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            throw new CryptException("无效的字符集GBK",e);
        }
        
        // The 16-byte digest becomes 32 hex characters.
        return new String(encodeHex(md5.digest()));
        
    }
    
    public static char[] encodeHex(byte[] data) {

        int l = data.length;

        // Two characters per byte, so the output is twice the input length; an empty array gives
        // an empty result.
        char[] out = new char[l << 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking before the unsigned shift avoids sign extension. Byte 0xF0 (-16) masks to
            // 240 and shifts to 15, picking DIGITS[15]; its low nibble 0 then picks DIGITS[0].
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }

        return out;
    }
    
    /**
     * Fifteen-character timestamp running from a two-digit year down to milliseconds.
     */
    private static SimpleDateFormat recordsnSdf = new SimpleDateFormat("yyMMddHHmmssSSS");
    
    public static String generateRecordsn(String spId)
    {
        StringBuilder sb = new StringBuilder();
        // Produces "EPAY", the 15-character timestamp, then 5 random digits, then spId, so 24
        // characters precede spId. Two calls in the same millisecond differ only if their random
        // digits do.
        sb.append("EPAY").append(recordsnSdf.format(new Date())).append(randomCode(5)).append(spId);
        return sb.toString();
    }
    
    private static String randomCode(int length)
    {
        // Each position is a digit 0 to 9, leading zeros included, so the string always has
        // exactly length characters.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for(int i = 0;i<length;i++)
        {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
    /**
     * 格式化对象,返回string
     * @param bean
     * @param separator javaBean里面每个参数的分割符
     * @param encoding 解码使用的编码
     * @param convertor 对象名称的转换器
     * @return
     */
    public static String encryptBeanNokey(Object bean,String separator,String encoding,Convertor convertor)
    {
        // Returns the formatted key=value text as is, with no encryption or Base64.
        String content = format(bean,separator,convertor);
        return content;
    }
    public static String encryptBeanNokey(Object bean)
    {
        return encryptBeanNokey(bean,"$","UTF-8",CryptUtil.DEFAULTCONVERTOR);
    }
    
    /**
     * 解析对象
     * @param encryptContent
     * @param clazz
     * @return
     */
    public static <T> T decryptBeanNoKey(String encryptContent,Class<T> clazz)
    {
        return decryptBeanNoKey(encryptContent,"$","UTF-8",CryptUtil.DEFAULTCONVERTOR,clazz);
    }
    
    /**
     * 解析对象
     * @param encryptContent
     * @param separator javaBean里面每个参数的分割符
     * @param encoding 解码使用的编码
     * @param convertor 对象名称的转换器
     * @param clazz
     * @return
     */
    public static <T> T decryptBeanNoKey(String encryptContent,String separator,String encoding,Convertor convertor,Class<T> clazz)
    {
        // Parses plain key=value text directly; nothing is decrypted.
        return parse(encryptContent,separator,convertor,clazz);
    }
    
    /**
     * Demonstration entry point printing one encryption result and one decryption result.
     */
    public static void main(String[] args) throws UnsupportedEncodingException {
        
        System.out.println(CryptUtil.encryptBy3DesAndBase64("sp_id=YOUR_SP_ID$sp_sett_id=000$service_code=MAP03001$user_id=user@mail.example$passport=user@mail.example$order_id=432$account_type=01,02,03$payment_balance=200$payment_type=01$payment_desc=彩票购买$req_time=2012-05-25 15:30:02$need_response=1$page_redirect_url=http://merchant.example/unionWap.do?op=union_charge_back$serv_to_serv_url=http://merchant.example/unionWap.do?op=union_charge_back$mp=mp$extend=extend$hmac=12ccf25c40c046dfca8add1091f453e5","YOUR_3DES_KEY"));
        System.out.println(CryptUtil.decryptBy3DesAndBase64("h11VQLuFvMFimMvidnJaI6fo5+W/5v7xI1BTd/7RNFmWUWKKbXCf57D402/COwRRc8OzYBPF14PiIYVPMeYAcX+tCHUYEc0nW38d8oVgKXVOIDMS48KTI+QhLTYw5/uO8xO55stbozgeGsuUcLZcD/A+bsygUaqGUc76FalJ8VPCzHcAOyQD1TVybGj9GZtyUerxnO001fpPobNcjMWrmlFZmeAFXThuig0XoXH0OyCiZz0RpuhGJJg+bxbMKHg0CMboNp4wygOzK+m7nJX4D8CeU6nKAsACynAHHXOLxnXFE2BaWTi3+n1TnX+9sDwHMHLVu2e0X3JRMwDXwfVKk+04jduEZKsByft6poBtge26tqIHuKZUrZtyLkSApsyRHDdgbDAtWPDIVBxcrpcqfupdcEFJt2H0D7j5vY0lcWCaYOXxTzPXJ1aOs5w3Dir81bZ+WftVNeYCrEoshoOoylRHvEco6cq1ZrQp0CT3Lt7FpuprsKTwj/V14R7dr4X7SRjUpHuFedIBctIOKX+RYniMOgYzpk5yEfJVj8SxSF5ebsh3BOlGl9V2oK0w2h2AUSTteR+v80tk74VKoV+9ZFSK1WWc0D74nlRYLFRelqG=","YOUR_3DES_KEY"));
        
        
    }

    
}
