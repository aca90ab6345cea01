package com.jaltatec.service;

import com.jaltatec.eai.data.JParamObject;

/** A service the form runs by name: loads or saves form data. */
public interface IService {

    Object executeService(JParamObject injector, Object container, Object input, Object output, Object target);
}
