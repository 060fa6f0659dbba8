package com.lorrevan.core.os.base.ext;

/** 扩展类标记接口，只有实现该接口的类才能通过IDataExtClassFactory加载扩展实现 */
public interface IDataExtClassInterface {

}
