/*
 * Turns exceptions thrown by controllers into plain-text response bodies with a matching status.
 * Spring picks the handler whose declared exception type is nearest to the thrown one. So token
 * and authorization failures get 401, other BusinessException types get 406, and anything else
 * falls through to the 500 handler.
 */
package com.talvidex.owk.web.control;

import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.web.exception.AuthorizationException;
import com.talvidex.owk.web.exception.InvalidTokenException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统默认的异常处理器。
 */
@RestController  //处理结果直接写入响应体返回给客户端
@ControllerAdvice //异常处理类
public class DefaultExceptionHandler {
    
    private final Logger LOGGER = LoggerFactory.getLogger(DefaultExceptionHandler.class);
    
    /**
     * 访问凭证非法异常/授权异常处理。
     */
    @ExceptionHandler(value = {InvalidTokenException.class, AuthorizationException.class}) //表示处理该异常
    @ResponseStatus(HttpStatus.UNAUTHORIZED) //修改Response响应状态码为401
    public String handleInvalidTokenException(BusinessException e) {
        LOGGER.warn("发生了非法访问异常！", e); 
        return e.getMessage();
    }
    
    /**
     * 业务异常处理。
     */
    @ExceptionHandler(value = BusinessException.class) //表示处理该异常
    @ResponseStatus(HttpStatus.NOT_ACCEPTABLE) //修改Response响应状态码为406
    public String handle(BusinessException e) { 
        LOGGER.warn("发生了业务异常！", e); 
        return e.getMessage();
    }
    
    /**
     * 系统异常处理。
     */
    @ExceptionHandler(value = Exception.class) //表示处理该异常
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR) //修改Response响应状态码为500
    public String handle(Exception e) { 
        // The exception is logged at error level with its stack trace, while the client only gets
        // this fixed message, so internal details stay out of the response body.
        LOGGER.error("发生系统异常！", e); 
        return "服务器出错，请联系系统管理员！";
    }
    
}
