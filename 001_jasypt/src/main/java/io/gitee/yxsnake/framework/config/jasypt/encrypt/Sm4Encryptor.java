/*
 * Adapts SM4 to Jasypt's StringEncryptor by delegating encryption and decryption to Sm4Utils with
 * the key fixed at construction.
 */
package io.gitee.yxsnake.framework.config.jasypt.encrypt;

import io.gitee.yxsnake.framework.core.exception.ServiceException;
import io.gitee.yxsnake.framework.core.utils.sm.Sm4Utils;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.jasypt.encryption.StringEncryptor;

/**
 * 描述: 自定义国密 sm4加解密实现
 *
 */
@Slf4j
@AllArgsConstructor
public class Sm4Encryptor implements StringEncryptor {
    private final String sm4Key;

    @Override
    public String encrypt(String message) {
        // Any failure, such as a bad key or malformed ciphertext, is logged with its cause and
        // rethrown as a ServiceException with code 400. Callers therefore see one exception type.
        try {
            return Sm4Utils.encrypt(sm4Key, message);
        } catch (Exception e) {
            log.error("加密失败:",e);
            throw new ServiceException("加密失败", 400);
        }
    }

    @Override
    public String decrypt(String encryptedMessage) {
        try {
            return Sm4Utils.decrypt(sm4Key, encryptedMessage);
        } catch (Exception e) {
            log.error("解密失败:",e);
            throw new ServiceException("解密失败", 400);
        }
    }
}
