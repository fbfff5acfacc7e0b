<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>OWK 登录</title></head>
<body>
<h1>OWK 登录</h1>
<c:if test="${not empty errorMsg}"><p class="error"><c:out value="${errorMsg}" /></p></c:if>
<form method="post" action="${pageContext.request.contextPath}/login">
	<input type="hidden" name="_service" value="<c:out value='${service}' />" />
	<p><label>用户名 <input type="text" name="username" value="<c:out value='${username}' />" /></label></p>
	<p><label>密码 <input type="password" name="password" /></label></p>
	<p><button type="submit">登录</button></p>
</form>
</body>
</html>
