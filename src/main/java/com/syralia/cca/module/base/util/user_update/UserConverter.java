/*
 * MapStruct mapper from ResponseUser to the database User; Mappers.getMapper supplies the
 * implementation held in INSTANCE.
 */
package com.syralia.cca.module.base.util.user_update;

import com.syralia.cca.comp.database.bean.User;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
interface UserConverter {

    UserConverter INSTANCE = Mappers.getMapper(UserConverter.class);

    /**
     * 转换为用户
     */
    User responseToUser(ResponseUser user);

}
