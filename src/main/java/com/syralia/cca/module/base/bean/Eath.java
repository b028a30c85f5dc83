/*
 * Nested holder for a list of countries, each with states, each with cities, all described only by
 * name.
 */
package com.syralia.cca.module.base.bean;

import java.util.List;

public class Eath {


    public List<Country> country;


    public class Country {
        public String name;

        public List<State> state;
    }

    public class State {

        public String name;
        public List<City> city;

    }

    public class City {
        public String name;
    }

}
