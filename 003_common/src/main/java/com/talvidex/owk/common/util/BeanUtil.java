/*
 * Wraps Commons BeanUtils property copying and population, rethrowing every failure as a
 * RuntimeException, and turns beans into maps by calling their getters through reflection. A
 * static initializer registers one string-to-date converter for three date types in ConvertUtils'
 * shared registry, so those conversions also apply to other BeanUtils calls once this class is
 * loaded. The map conversion walks the whole class hierarchy, and its varargs form merges several
 * objects into one map.
 */
package com.talvidex.owk.common.util;

import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.springframework.util.StringUtils;

/**
 * Bean访问工具类.
 * 对org.apache.commons.beanutils.BeanUtils的封装
 *
 */
public final class BeanUtil {

	/**
	 * 私有构造器.
	 */
	private BeanUtil() {
	}

	/**
     * 静态初始化，注册String到Date类型的转换器.
     */
    static {

        // Registration runs once, when the class is first initialised; the populate methods rely
        // on it to turn date strings in the map into date-typed properties.
        ConvertUtils.register(new DateConverter(), java.sql.Date.class);
        ConvertUtils.register(new DateConverter(), java.sql.Timestamp.class);
        ConvertUtils.register(new DateConverter(), java.util.Date.class);
    }
	
	/**
	 * 从一个源对象负责属性值到另外一个目标对象的相应的属性拷贝.
	 * 
	 * 
	 * @param src 源对象
	 * @param tgt 目标对象
	 */
	public static void copyProperties(Object src, Object tgt) {
		try {
			// BeanUtils takes the destination first, so the arguments are swapped relative to this
			// method's (src, tgt) order.
			BeanUtils.copyProperties(tgt, src);
		} catch (Exception e) {
			throw new RuntimeException("copyProperties error.", e);
		}

	}

	/**
	 * 从参数Map，填充对象.
	 * 将参数Map中的值，往对应属性名称的属性中赋值。
	 * 
	 * @param bean JavaBean对象
	 * @param paramMap 参数映射表
	 */
	public static void populateParameterMap(Object bean,
			Map<String, String[]> paramMap) {

		try {
			BeanUtils.populate(bean, paramMap);
		} catch (Exception e) {
			throw new RuntimeException("populate error.", e);
		}
	}
	
	/**
	 * 根据Map生成Bean.
	 * 利用Map中的key,value属性，给Bean的属性赋值.
	 * 
	 * 
	 * @param bean JavaBean对象
	 * @param paramMap 数据映射表
	 * @see org.apache.commons.beanutils.BeanUtils#populate
	 */
	public static void populate(Object bean, Map<String, Object> paramMap) {
	
		try {
			BeanUtils.populate(bean, paramMap);
		} catch (Exception e) {
			throw new RuntimeException("populate error.", e);
		}
	}

	/**
	 * 将对象(包含父类中的数据)转换为MAP.
	 * 
	 * @param obj
	 *            数据对象
	 * @return 包含数据值的Map集合
	 */
	public static Map<String, Object> toMap(Object obj) {
		if (obj == null) {
			return null;
		}

		Map<String, Object> dataMap = new HashMap<String, Object>();
		Class<?> cls = obj.getClass();

		// Walks from the runtime class up to, but excluding, Object, so getters declared in
		// superclasses are collected too; subclass methods are visited first.
		while (cls != Object.class) {
			Method[] methods = cls.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				// 根据命名惯例，找出getter方法，组合成Map中的属性
				Method m = methods[i];

				String mn = m.getName();

				// A method qualifies by its name prefix alone, so every get or is method reached
				// must take no arguments and be callable from here, or the invoke below fails and
				// the whole conversion throws.
				String mpre = mn.startsWith("get") ? "get" : null;
				if (mpre == null) {
					mpre = mn.startsWith("is") ? "is" : null;
				}
				if (mpre != null) {

					String key = mn.substring(mpre.length());

					// 根据javaBean的规范，若属性的长度大于1，并且第2个字母是小写时，属性名称的第一个字母也使用小写
					if (key.length() <= 1 || (Character.isLowerCase(key.charAt(1)))) {
						// Examples: getUserName gives UserName, then userName; getURL keeps URL
						// because its second letter is upper case; getX gives x; isActive gives
						// active.
						key = StringUtils.uncapitalize(key);
					}
					try {
						// 采用反射方式，调用getter方法，取得返回值
						Object value = m.invoke(obj, (Object[]) null);
						// 枚举类型的值转换为字符串后放入Map
						if (value != null && value.getClass().isEnum()) {
							// Enum values are stored as their toString() text rather than as the
							// enum object.
							dataMap.put(key, value.toString());
						} else {
							// A null getter result is still stored, so the key is present with a
							// null value.
							dataMap.put(key, value);
						}
					} catch (Exception e) {
						throw new RuntimeException("toMap error", e);
					}
				}
			}

			// 继续获取父类的属性
			cls = cls.getSuperclass();
		}

		return dataMap;
	}
	
	/**
	 * 将对象(包含父类中的数据)转换为Map.
	 * 
	 * @param objs
	 *            数据对象
	 * @return 包含数据值的Map集合
	 */
	public static Map<String, Object> toMap(Object... objs) {
		// A null or empty argument array gives null, not an empty map.
		if ( null == objs ||  0 ==  objs.length ) {
			return null;
		}

		Map<String, Object> dataMap = new HashMap<String, Object>();
		Map<String, Object> curMap = null;
		
		for (int i = 0; i < objs.length; i++) {
			// This call resolves to the single-object overload; null elements give null there and
			// are skipped.
			curMap = toMap( objs[i] );
			if (curMap != null) {
				// When objects share a property name, the later object's value overwrites the
				// earlier one.
				dataMap.putAll(curMap);
			}
		}
		
		return dataMap;
	}

    
    /**
     * String->Date结果类型转换.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private static class DateConverter implements Converter {

        /**
         * Converts the specified input object into an output object
         * of the specified type.
         *
         * @param type Data type to which this value should be converted
         * @param value The input value to be converted
         * @exception ConversionException if conversion cannot be
         *  performed successfully
         */
        public Object convert(Class type, Object value) {
        	if (value == null) {
                return null;
            }
        	
            // Timestamps are parsed with date and time. Both Date types use only year-month-day,
            // so their time of day is midnight in the default time zone.
            if (type == Timestamp.class) {
                return convertToDate(type, value, "yyyy-MM-dd HH:mm:ss");	
            } else if ( type == java.sql.Date.class ) {
            	return convertToDate(type, value, "yyyy-MM-dd");	
            } else if ( type == java.util.Date.class) {
            	return convertToDate(type, value, "yyyy-MM-dd");	
            } else {
                // Any other target type is refused with an error naming the source and target
                // classes.
                String msg = "Convert from %s to %s error.";
                String fromT = value.getClass().getName();
                String toT = type.getName();
                throw new ConversionException(String.format(msg, fromT, toT));
            }
        }
        
        /**
         * 将字符型数据根据字符格式转换为时间型字段
         * @param type 日期类
         * @param value 字符内容
         * @param pattern 日期格式
         * @return 转换后的对象
         */
        protected Object convertToDate ( Class<?> type, Object value, String pattern ) {
            // 给予配置的类型进行转换
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            if (value instanceof String) {
            	// Blank or whitespace-only strings convert to null instead of failing.
            	if (((String)value).trim().length() == 0) {
            		 return null;
            	}
            	
                try {
                	// A new SimpleDateFormat per call keeps concurrent conversions apart, because
                	// the formatter is not thread-safe. It is lenient by default and stops reading
                	// at the end of the pattern, so trailing text after the date is ignored.
                	long t = sdf.parse((String) value).getTime();

                	// The parsed millisecond value is wrapped in the requested date class.
                	if ( Date.class.equals(type)) {
                		return new Date(t);
                	} else if ( Timestamp.class.equals(type)) {
                		return new Timestamp(t);
                	} else if (java.util.Date.class.equals(type)) {
                		return new java.util.Date(t);
                	}
                	
                	return null;
                } catch (Exception pe) {
                    // Every parse failure becomes a ConversionException that carries the offending
                    // text.
                    String msg = "%s has not a valid date format.";
                    throw new ConversionException(String.format(msg, value));
                }
            }

            // Values that are not strings are returned unchanged.
            return value;
        }
    }
}
