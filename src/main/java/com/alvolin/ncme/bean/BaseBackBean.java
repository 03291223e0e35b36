/*
 * Reply carrying only BaseBean's status and message, for actions without data.
 */
package com.alvolin.ncme.bean;

public class BaseBackBean extends BaseBean {
}
