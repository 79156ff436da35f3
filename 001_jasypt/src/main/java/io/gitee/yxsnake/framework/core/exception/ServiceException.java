/*
 * Unchecked business exception that carries a numeric code alongside its message, read through a
 * Lombok getter.
 */
package io.gitee.yxsnake.framework.core.exception;

import lombok.Getter;

/**
 * 描述: 业务异常
 *
 */
@Getter
public class ServiceException extends RuntimeException {
    private final Integer code;

    public ServiceException(String message, Integer code) {
        super(message);
        this.code = code;
    }
}
