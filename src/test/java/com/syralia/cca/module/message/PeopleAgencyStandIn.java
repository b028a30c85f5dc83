package com.syralia.cca.module.message;

import com.syralia.cca.lib.agency.method.AgencyProvider;

/**
 * Test stand-in for people's "/People/agency_method" provider (people's folders are not in the
 * build the message tests run in): the base class's do-nothing defaults, so the message screens
 * that ask people for names or room info go on as they do when people has nothing to add.
 */
public class PeopleAgencyStandIn extends AgencyProvider {
}
