/*
 * Turns calls on annotated service interfaces into HTTP requests and turns the JSON replies back
 * into the methods' return types. getService returns a dynamic proxy whose ServiceHandler builds
 * the URL from the factory address, the interface's RequestService URI and the method's
 * RequestMethod URI. It gathers the RequestParam-named arguments, adds the app id and password,
 * and sends a GET query, a form POST, or a multipart POST when any parameter has a file type.
 * Replies pass through parseResult, and string results are then shaped by parseReturnJSON; each
 * request uses a new HttpClient and releases its connection afterwards.
 */
package com.talvidex.owk.osf.client.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvidex.owk.osf.client.annotation.HttpMethod;
import com.talvidex.owk.osf.client.annotation.RequestMethod;
import com.talvidex.owk.osf.client.annotation.RequestParam;
import com.talvidex.owk.osf.client.annotation.RequestService;
import com.talvidex.owk.osf.client.svc.Local;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyServiceFactory implements ServiceFactory{
	private final Logger logger = LoggerFactory.getLogger(ProxyServiceFactory.class);
	/**
	 * Decodes response bodies and encodes byte[] return values.
	 */
	private final Charset UTF8 = Charset.forName("utf-8");
	/**
	 * Prepended to every request URL by plain concatenation, so any slashes must come from the
	 * values themselves.
	 */
	private String svcAddr;
	private String appId;
	private String appPwd;
	public ProxyServiceFactory(String svcAddr, String appId, String appPwd){
		this.svcAddr = svcAddr;
		this.appId = appId;
		this.appPwd = appPwd;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Local> T getService(Class<T> clz){
		// The proxy implements only clz, which invoke relies on when it reads RequestService from
		// the proxy's first interface.
		return (T)Proxy.newProxyInstance(clz.getClassLoader(), new Class[]{clz}, new ServiceHandler());
	}
	
	private class ServiceHandler implements InvocationHandler{

		public ServiceHandler(){
		}
		
		public Object invoke(Object obj, Method method, Object[] args)
				throws Exception {
			RequestService reqSvc = obj.getClass().getInterfaces()[0].getAnnotation(RequestService.class);
			RequestMethod reqMtd = method.getAnnotation(RequestMethod.class);
			String actionUrl = svcAddr + reqSvc.uri() + reqMtd.uri();
			HttpMethod httpMethod = reqMtd.method();
			Map<String, Object> paramMap = getPostParamMap(method, args);
			// The credentials are put after the arguments, so an argument named osf.appId or
			// osf.appPwd is overwritten.
			paramMap.put("osf.appId", appId);
			paramMap.put("osf.appPwd", appPwd);
			Object result = null;
			if(HttpMethod.GET.equals(httpMethod)){
				result = get(actionUrl, paramMap);
			}else{
				// Only POST can carry files; for GET, file parameters are left out of paramMap and
				// never sent.
				if(hasFileParam(method)){
					Map<String, File> fileMap = getPostFileMap(method, args);
					result = postWithFile(actionUrl, paramMap,fileMap);
				}else{
					result = post(actionUrl, paramMap);
				}
			}
			
			// get may return raw bytes for an attachment, and those pass back unchanged; every
			// other result is the message text from parseResult, converted to the return type.
			if(result instanceof String){
				return parseReturnJSON((String)result, method);
			}else{
				return result;
			}
		}

		/**
		 * Sends paramMap as a query string. A String[] value becomes one pair per element, so
		 * ids={"1","2"} gives ids=1&ids=2; other values are sent through toString or as null.
		 */
		private Object get(String actionUrl, Map<String,Object> paramMap) throws HttpException, IOException{
			GetMethod getMethod = new GetMethod(actionUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			for(Map.Entry<String, Object> param: paramMap.entrySet()){
				Object value = param.getValue();
				if(value instanceof String[]){
					for(String strVal : (String[])value){
						params.add(new NameValuePair(param.getKey(), strVal));
					}
				}else{
					params.add(new NameValuePair(param.getKey(), value != null ? value.toString() : null));
				}
			}
			getMethod.setQueryString(params.toArray(new NameValuePair[]{}));
			
			// In this library HttpException is a subclass of IOException, so it is caught first to
			// log its own message; both are rethrown and the connection is released in every case.
			try {
				HttpClient httpclient = new HttpClient();
				int statusCode = httpclient.executeMethod(getMethod);
				// Any status other than 200 becomes an HttpException, which the catch below logs
				// and rethrows.
				if (statusCode != HttpStatus.SC_OK) {
					throw new HttpException("请求状态行出错：" + getMethod.getStatusLine());
				}
				// A Content-disposition header containing "attachment" means the body is a file,
				// returned as bytes with no JSON check.
				Header contDisp = getMethod.getResponseHeader("Content-disposition");
				// 如果返回的是文件
				if(contDisp!=null && contDisp.getValue().indexOf("attachment")>=0){
					return getMethod.getResponseBody();
				}else{
					byte[] responseBody = getMethod.getResponseBody();
					return parseResult(responseBody);
				}
			} catch (HttpException e) {
				// Fatal protocol violation
				logger.error("Please check your provided http address!", e);
				throw e;
			} catch (IOException e) {
				// Fatal transport error
				logger.error("IO error", e);
				throw e;
			} finally {
				// Release the connection.
				getMethod.releaseConnection();
			}

		}
		
		/**
		 * Form-encoded UTF-8 POST that expands String[] values the same way get does; the reply
		 * always goes through parseResult, so attachments are not recognised here.
		 */
		public String post(String actionUrl, Map<String,Object> paramMap) throws HttpException, IOException{
			PostMethod postMethod = new PostMethod(actionUrl);
			// Set encoding
			postMethod.getParams().setContentCharset("utf-8");
			Set<Entry<String, Object>> entrySet = paramMap.entrySet();
		    List<NameValuePair> params = new ArrayList<NameValuePair>();
		    // 讨论：这里应该根据实际 类型， 而不是值的类型。如果类型是 String , 应该给servlet发什么呢
		    for(Entry<String, Object> entry: entrySet){
		       	String key = entry.getKey();
		    	Object value = entry.getValue();
		    	if(value instanceof String[]){
		    		String[] strAryVal = (String[])value;
		    		for(int j=0;j<strAryVal.length;j++){
		    			params.add(new NameValuePair(key, strAryVal[j]));
		    		}
		    	}else{
		    		params.add(new NameValuePair(key, value!=null?value.toString():null));
		    	}
		    }
		    NameValuePair[] paramArray = params.toArray(new NameValuePair[]{});
			postMethod.setRequestBody(paramArray);
			
			try {
				HttpClient httpclient = new HttpClient();

				int statusCode = httpclient.executeMethod(postMethod);
				if (statusCode != HttpStatus.SC_OK) {
					throw new HttpException("请求状态行出错：" + postMethod.getStatusLine());
				}
				
				byte[] responseBody = postMethod.getResponseBody();
				
				return parseResult(responseBody);
			} catch (HttpException e) {
				// Fatal protocol violation
				logger.error("Please check your provided http address!", e);
				throw e;
			} catch (IOException e) {
				// Fatal transport error
				logger.error("IO error", e);
				throw e;
			} finally {
				// Release the connection.
				postMethod.releaseConnection();
			}

		}
		
		/**
		 * Multipart POST: every text value becomes a UTF-8 StringPart, with nulls sent as empty
		 * strings, and each file becomes a CustomFilePart under its map key. Checked failures are
		 * wrapped in RuntimeException because the method declares none.
		 */
		public String postWithFile(String actionUrl, Map<String,Object> paramMap, Map<String,File> fileMap){
			int fsize = fileMap!=null?fileMap.size():0;
			List<Part> parts = new ArrayList<Part>();
			Set<Entry<String, Object>> entrySet = paramMap.entrySet();
			logger.debug("所有的文本参数内容：");
		    for(Entry<String, Object> entry: entrySet){
		       	String key = entry.getKey();
		    	Object value = entry.getValue();
		    	if(value instanceof String[]){
		    		String[] strAryVal = (String[])value;
		    		for(String strVal : strAryVal){
		    			String strValue = (strVal!=null?strVal:"");
			   			parts.add(new StringPart(key, strValue, "utf-8"));
			   			logger.debug("{} = {}", key, strValue);
		    		}
		    	}else{
		    		String strValue = (value!=null?value.toString():"");
			    	parts.add(new StringPart(key, strValue, "utf-8"));
			    	// The app password is masked in the debug log.
			    	logger.debug("{} = {}", key, "osf.appPwd".equals(key) ? "******" : strValue);
		    	}
		    }
			// fsize is used only for this log line.
			logger.debug("有{}个附件", fsize);
			Set<Entry<String,File>> fileEntrySet = fileMap.entrySet();
			for(Entry<String, File> entry : fileEntrySet){
				String key = entry.getKey();
				File file = entry.getValue();
				String fname = file.getName();
				try {
					FilePart fp = new CustomFilePart(key, fname, file);
					fp.setCharSet("utf-8");
					parts.add(fp);
				} catch (FileNotFoundException e) {
					// A file that cannot be opened aborts the whole call before any request is
					// sent.
					throw new RuntimeException("找不到文件"+fname);
				}
			}
			PostMethod postMethod = new PostMethod(actionUrl);
			HttpMethodParams params = postMethod.getParams();
			// Set encoding
			params.setContentCharset("utf-8");
			
			try {
				Part[] partAry = new Part[parts.size()];
				parts.toArray(partAry);
				postMethod.setRequestEntity(new MultipartRequestEntity(partAry,params));
				
				HttpClient httpclient = new HttpClient();
				// Uploads get a socket read timeout of 180 seconds (180*1000 ms); get and post
				// keep the client default.
				httpclient.getHttpConnectionManager().getParams().setSoTimeout(180*1000);
				
				int statusCode = httpclient.executeMethod(postMethod);

				if (statusCode != HttpStatus.SC_OK) {
					throw new HttpException("请求状态行出错：" + postMethod.getStatusLine());
				}
				logger.debug("Response status code: " + statusCode);
				
				byte[] responseBody = postMethod.getResponseBody();
				return parseResult(responseBody);
			} catch (HttpException e) {
				// Fatal protocol violation
				logger.error("Please check your provided http address!", e);
				throw new RuntimeException(e);
			} catch (IOException e) {
				// Fatal transport error
				logger.error("IO error", e);
				throw new RuntimeException(e);
			} finally {
				// Release the connection.
				postMethod.releaseConnection();
			}

		}
		
	    /**
	     * Decides by declared parameter types, not by argument values, so a File parameter passed
	     * as null still selects the multipart path.
	     */
	    private boolean hasFileParam(Method method){
	    	Class<?>[] pTypes = method.getParameterTypes();
	    	for (int j = 0; j < pTypes.length; j++) {
	    		if(isFileType(pTypes[j])){
	    			return true;
	    		}
	    	}
	    	return false;
	    }
	    
	    private boolean isFileType(Class<?> type){
	    	// isAssignableFrom runs from the declared type, so File, File[] and any supertype of
	    	// either, such as Object, all count as file types.
	    	return type.isAssignableFrom(File.class) 
	    			|| type.isAssignableFrom(File[].class); 
	    }
	    
	    /**
	     * Precondition: each parameter's first annotation must be RequestParam, or the index or
	     * the cast fails. File-type parameters are skipped and String[] arguments stay arrays.
	     * Every other argument is stored as its toString text or null, so the senders see only
	     * String, String[] or null.
	     */
	    private Map<String,Object> getPostParamMap(Method method, Object[] args){
	    	Annotation[][] ants = method.getParameterAnnotations();
	    	Class<?>[] pTypes = method.getParameterTypes();
	    	Map<String,Object> paramMap = new HashMap<String,Object>();
	    	for (int i = 0; i < ants.length; i++) {
	    		RequestParam ant = (RequestParam) ants[i][0];
	    		String paramName = ant.value();
	    		Class<?> type = pTypes[i];
	    		if(isFileType(type)){
	    			continue;
	    		}
	    		Object arg = args[i];
	    		if(arg instanceof String[]){
	    			paramMap.put(paramName, arg);
	    		}else{
	    			String paramValue = arg != null ? arg.toString() : null;
	    			paramMap.put(paramName, paramValue);
	    		}
	    	}
	    	return paramMap;
	    }
	    
	    /**
	     * A File parameter is stored under its own name. A File[] is spread with the index
	     * appended, so a parameter named att holding two files gives the keys att0 and att1.
	     */
	    private Map<String,File> getPostFileMap(Method method, Object[] args){
	    	Annotation[][] ants = method.getParameterAnnotations();
	    	Class<?>[] pTypes = method.getParameterTypes();
	    	Map<String,File> fileMap = new HashMap<String,File>();
	    	for (int i = 0; i < ants.length; i++) {
	    		RequestParam ant = (RequestParam) ants[i][0];
	    		String paramName = ant.value();
	    		Class<?> type = pTypes[i];
	    		if(type.isAssignableFrom(File.class)){
	    			fileMap.put(paramName, (File)args[i]);
	    		}else if(type.isAssignableFrom(File[].class)){
	    			File[] files = (File[])args[i];
	    			for(int j=0;j<files.length;j++){
	    				fileMap.put(paramName+j, files[j]);
	    			}
	    		}
	    	}
	    	return fileMap;
	    }
	    
		/**
		 * Expects a JSON object with success and message fields. A missing or false success throws
		 * with the message text; otherwise message is returned as a string, so
		 * {"success":true,"message":"[1,2]"} yields "[1,2]".
		 */
		private String parseResult(byte[] response) {
			String result = new String(response, UTF8);
			JSONObject jsonResult = JSON.parseObject(result);
			boolean success = jsonResult.getBooleanValue("success");
			if(!success){
				String errMsg = jsonResult.getString("message");
				throw new RuntimeException("Error throwed by OSF Server："+errMsg);
			}
			return jsonResult.getString("message");
		}

		/**
		 * Chooses the conversion from the generic return type. void gives null, and byte[] or any
		 * supertype of it, including Object, gives the text's UTF-8 bytes. Any other class is
		 * parsed as that class. A Collection is parsed as a list of its type argument, which must
		 * be a plain class for the cast. Anything else, such as Map<String,Object>, falls back to
		 * a generic parse.
		 */
		private Object parseReturnJSON(String json, Method method) {
			Type type = method.getGenericReturnType();
			if (void.class == type) {
				return null;
			}else if (type instanceof Class) {
				Class<?> cls = (Class<?>) type;
				if (cls.isAssignableFrom(byte[].class)) {
					return json.getBytes(UTF8);
				}
				return JSON.parseObject(json, cls);
			} else if (type instanceof ParameterizedType) {
				ParameterizedType pType = (ParameterizedType) type;
				Class<?> clz = (Class<?>) pType.getRawType();
				if(Collection.class.isAssignableFrom(clz)){
					Type aType = pType.getActualTypeArguments()[0];
					return JSON.parseArray(json, (Class<?>)aType);
				}
			}
			return JSONObject.parse(json);
		}
	}
	
	/**
	 * File part that, after the header written by FilePart, also sends the file name as UTF-8
	 * bytes, so non-ASCII names are not reduced to ASCII.
	 */
	class CustomFilePart extends FilePart{

		public CustomFilePart(String key, String filename, File file)
				throws FileNotFoundException {
			super(key, filename, file);
		}
		
		@Override
		protected void sendDispositionHeader(OutputStream out)
				throws IOException {
			super.sendDispositionHeader(out);
			String filename = getSource().getFileName();
	        // If the source has no file name, nothing is appended.
	        if (filename != null) {
	        	out.write(EncodingUtil.getAsciiBytes("; filename="));
	            out.write(QUOTE_BYTES);
	            out.write(EncodingUtil.getBytes(filename, "utf-8"));
	            out.write(QUOTE_BYTES);
	        }
		}
		
	}
}
