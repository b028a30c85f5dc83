package com.syralia.cca.comp.database.beanextra

/**
 * The moment summary shown on a user's profile. Personal carries it as it is received and does
 * not parcel it.
 */
class AccountMoment
