<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>OWK 修改密码</title></head>
<body>
<h1>修改密码</h1>
<c:if test="${not empty error}"><p class="error"><c:out value="${error}" /></p></c:if>
<form method="post" action="${pageContext.request.contextPath}/password/update">
	<p><label>用户名 <input type="text" name="username" value="<c:out value='${username}' />" /></label></p>
	<p><label>原密码 <input type="password" name="oldPassword" /></label></p>
	<p><label>新密码 <input type="password" name="newPassword" /></label></p>
	<p><button type="submit">修改</button></p>
</form>
</body>
</html>
