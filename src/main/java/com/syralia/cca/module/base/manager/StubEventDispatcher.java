/*
 * One static dispatch method takes a CoordinateUtils.Event and a flag; its empty body does
 * nothing.
 */
package com.syralia.cca.module.base.manager;

public final class StubEventDispatcher
{
    public static void dispatch(final CoordinateUtils.Event coordinate, boolean flag)
    {
    }
}
