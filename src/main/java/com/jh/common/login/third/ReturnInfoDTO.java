package com.jh.common.login.third;

import com.jh.common.regisiter.bean.RegReturnInfoDTO;

/**
 * IsSuccess, Message, 与RegReturnInfoDTO相同
 */
public class ReturnInfoDTO extends RegReturnInfoDTO {
}
