/*
 * Holds a province name and the list its cities are appended to while parsing.
 */
package cn.obvivik.duang.view.ui.wheel.widget.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province in province_data.xml with its cities in file order.
 */
public class ProvinceModel {
    private final String name;
    private final List<CityModel> cities = new ArrayList<CityModel>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, not a copy, and ProvinceXmlHandler adds cities through it.
     */
    public List<CityModel> getCities() {
        return cities;
    }
}
