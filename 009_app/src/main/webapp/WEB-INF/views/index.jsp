<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>OWK</title></head>
<body>
<p>欢迎，<c:out value="${userData.name}" />
	| 未读消息 <span id="unread">${userMsgUnreadSize}</span>
	| 待办任务 <span id="todo">${userTaskTodoSize}</span>
	| <a href="${pageContext.request.contextPath}/password/update?username=<c:out value='${userData.id}' />">修改密码</a>
	| <a href="${pageContext.request.contextPath}/logout">退出</a></p>
<ul id="menu">
<c:forEach var="top" items="${topMenuList}">
	<li><c:out value="${top.name}" />
		<ul>
		<c:forEach var="sub" items="${menuChildrenMap[top.id]}">
			<li><a href="<c:out value='${sub.uri}' />"><c:out value="${sub.name}" /></a></li>
		</c:forEach>
		</ul>
	</li>
</c:forEach>
</ul>
<c:if test="${not empty homeUri}"><iframe name="home" src="<c:out value='${homeUri}' />"></iframe></c:if>
</body>
</html>
