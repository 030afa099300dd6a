/*
 * Builds the province list as a SAX parser walks the document. Each province start creates a model
 * and makes it current, each city start appends to the current one, and each province end clears
 * it, so a city outside any province is dropped. Read the result with getProvinces after parsing
 * ends.
 */
package cn.obvivik.duang.view.ui.wheel.widget.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import cn.obvivik.duang.view.ui.wheel.widget.model.CityModel;
import cn.obvivik.duang.view.ui.wheel.widget.model.ProvinceModel;

/**
 * Reads &lt;province name="..."&gt; elements, each holding &lt;city name="..."/&gt; elements, into
 * a list of provinces in file order. Other elements are skipped.
 */
public class ProvinceXmlHandler extends DefaultHandler {
    private final List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
    private ProvinceModel currentProvince;

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // A parser that is not namespace-aware may pass an empty localName, so the qualified name
        // is used then.
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            // A missing name attribute gives a province with a null name.
            currentProvince = new ProvinceModel(attributes.getValue("name"));
            provinces.add(currentProvince);
        } else if ("city".equals(tag) && currentProvince != null) {
            currentProvince.getCities().add(new CityModel(attributes.getValue("name")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            currentProvince = null;
        }
    }
}
