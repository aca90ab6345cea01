package com.jaltatec.form.service;

/**
 * 模型保存服务
 * 
 */
public class MDModelSaveService {

}
