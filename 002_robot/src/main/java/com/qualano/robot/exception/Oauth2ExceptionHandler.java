/*
 * Turns any exception that escapes a controller into a response body: a failed ResultObj carrying
 * the exception's message, used instead of the default error handling.
 */
package com.qualano.robot.exception;

import com.qualano.robot.component.ResultObj;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class Oauth2ExceptionHandler {
    @ResponseBody
    @ExceptionHandler(value = Exception.class)
    public ResultObj handleOauth2(Exception e) {
        return ResultObj.failed(e.getMessage());
    }
}
