/*
 * A lazily created singleton that parses the bundled area list once into a flat list. The
 * province, city and district lookups all filter that list by parentId, so a city's districts are
 * the areas whose parentId is its id. Each call builds a new list, so callers may change what they
 * get back.
 */
package com.rendalin.blservice.query;

import com.quanemex.rendalin.application.BaseApplication;
import com.rendalin.dao.entity.Area;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, their cities and the cities' districts, from the area list the app ships
 * (assets/area.json: id, name and the id of the area each lies in).
 */
public class AreaService {

    /**
     * Stays null while construction fails, so the next getInstance tries again.
     */
    private static AreaService instance;
    private final List<Area> areas = new ArrayList<Area>();

    private AreaService() {
        try {
            // Needs BaseApplication's context to exist already, so getInstance cannot be called
            // before the application is set up.
            InputStream in = BaseApplication.getContext().getAssets().open("area.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The whole file is gathered before decoding, so multi-byte UTF-8 characters are never
            // split across buffer boundaries.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Area area = new Area();
                area.setId(item.getLong("id"));
                area.setName(item.getString("name"));
                // isNull is true both for a missing key and for JSON null, and either way the area
                // becomes top level.
                area.setParentId(item.isNull("parentId") ? null : item.getLong("parentId"));
                areas.add(area);
            }
        } catch (Exception e) {
            // A read or parse failure reaches the caller of getInstance as an
            // IllegalStateException.
            throw new IllegalStateException("cannot read the area list", e);
        }
    }

    public static synchronized AreaService getInstance() {
        if (instance == null) {
            instance = new AreaService();
        }
        return instance;
    }

    private List<Area> within(Long parentId) {
        List<Area> list = new ArrayList<Area>();
        for (Area area : areas) {
            // A null parent matches the top-level areas. Boxed Longs are compared with equals,
            // because == would miss equal ids outside the small-value cache.
            if (parentId == null ? area.getParentId() == null : parentId.equals(area.getParentId())) {
                list.add(area);
            }
        }
        return list;
    }

    public List<Area> listProvinces() {
        // The three lookups are the same filter. An id with no children, or an unknown id, gives
        // an empty list.
        return within(null);
    }

    public List<Area> listCities(Long provinceId) {
        return within(provinceId);
    }

    public List<Area> listDistricts(Long cityId) {
        return within(cityId);
    }
}
