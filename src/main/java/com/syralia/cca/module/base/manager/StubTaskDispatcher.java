/*
 * One static dispatch method takes a CoordinateUtils.Task and a flag; its empty body does nothing.
 */
package com.syralia.cca.module.base.manager;

public final class StubTaskDispatcher
{
    public static void dispatch(final CoordinateUtils.Task coordinate, boolean flag)
    {
    }
}
