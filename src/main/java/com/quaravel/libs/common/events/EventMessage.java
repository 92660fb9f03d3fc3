/*
 * Generic event payload pairing an integer code with optional data; the constructor's type
 * argument becomes code.
 */
package com.quaravel.libs.common.events;

public class EventMessage<T> {

  /**
   * 事件状态码
   */
  public int code;
  /**
   * 事件携带数据
   */
  public T data;

  public EventMessage(int type, T data) {
    this.code = type;
    this.data = data;
  }
}
