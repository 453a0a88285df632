/*
 * Drives the map view manager through prop updates the way the UI manager does, and checks what
 * ends up on the AMap. The first setProp creates the view and every later call reuses it, so each
 * step sees the lines and markers the earlier steps left. Lines and markers are read from the
 * map's overlay lists through HostExample's helpers, since nothing is drawn here.
 */
package com.jalvavik.GaoDMapZS;

import static com.jalvavik.HostExample.annotation;
import static com.jalvavik.HostExample.appPackage;
import static com.jalvavik.HostExample.field;
import static com.jalvavik.HostExample.lastLine;
import static com.jalvavik.HostExample.lines;
import static com.jalvavik.HostExample.map;
import static com.jalvavik.HostExample.markers;
import static com.jalvavik.HostExample.point;
import static com.jalvavik.HostExample.setProp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jalvavik.HostExample;
import com.jalvavik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AMapViewManagerTest {

    /** The colour at the centre of a marker's icon, and of a drawable: each kind has its own. */
    private static int centre(Marker marker) {
        // Both helpers read the same pixel, so equal values show that a marker was built from that
        // drawable without comparing whole bitmaps.
        return marker.getIcons().get(0).getBitmap().getPixel(12, 12);
    }

    private static int centre(MyAMapView view, int drawable) {
        return BitmapFactory.decodeResource(view.getResources(), drawable).getPixel(12, 12);
    }

    @Test
    public void propsDrawTheBlueAndRedLinesAndTheMarkers() throws Exception {
        ReactApplicationContext context = HostExample.reactContext();
        // The first view manager in the package's list, the one MainApplicationTest names RNTAMap.
        AMapViewManager manager = (AMapViewManager) appPackage(GaoDMapZSPackage.class).createViewManagers(context).get(0);

        // Passing a null view makes setProp create one; every later call passes this view back.
        MyAMapView view = setProp(manager, null, context, "polylineDatas",
                point(39.9, 116.4), point(34.7, 113.6), point(31.2, 121.5));
        Polyline blue = lastLine(view);
        assertEquals(Arrays.asList(new LatLng(39.9, 116.4), new LatLng(34.7, 113.6), new LatLng(31.2, 121.5)), blue.getPoints());
        assertEquals(Color.argb(180, 30, 100, 212), blue.getColor());
        assertEquals(10f, blue.getWidth(), 0f);

        setProp(manager, view, context, "redPolylineDatas", point(30.7, 104.1), point(34.3, 108.9));
        // The red line is drawn after the blue one, so it is now the last overlay.
        Polyline red = lastLine(view);
        assertEquals(Arrays.asList(new LatLng(30.7, 104.1), new LatLng(34.3, 108.9)), red.getPoints());
        assertEquals(Color.argb(180, 250, 0, 0), red.getColor());

        setProp(manager, view, context, "pointAnnotations", annotation(39.9, 116.4, "车辆", "京A12345", "0"),
                annotation(34.7, 113.6, "施工", "G4 K700", "2"), annotation(31.2, 121.5, "事故", "G2 K1200", "9"));
        // Markers keep the order of the annotations (types 0, 2 and 9), which is why the drawables
        // and the flat flag are checked by index.
        List<Marker> markers = markers(map(view));
        assertEquals(3, markers.size());
        assertEquals(new LatLng(34.7, 113.6), markers.get(1).getPosition());
        assertEquals("施工", markers.get(1).getTitle());
        assertEquals("G4 K700", markers.get(1).getSnippet());
        assertEquals("事故", markers.get(2).getTitle());
        assertTrue(markers.get(2).isFlat());
        assertEquals(centre(view, R.drawable.amap_car), centre(markers.get(0)));
        assertEquals(centre(view, R.drawable.amap_station02), centre(markers.get(1)));
        assertEquals(centre(view, R.drawable.amap_station06), centre(markers.get(2)));

        AMap map = map(view);
        // These settings are in place with no prop setting them, so the view applies them when it
        // is created.
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        assertTrue(map.getUiSettings().isScaleControlsEnabled());

        // A new value replaces what the prop drew before; a removed prop clears it.
        setProp(manager, view, context, "polylineDatas", point(30.0, 120.0), point(31.0, 121.0));
        setProp(manager, view, context, "pointAnnotations", annotation(30.0, 120.0, "提示", "G60", "5"));
        // Two lines, not three: the new value took the old blue line's place, and the red line,
        // now the older of the two, comes first.
        assertEquals(2, lines(map).size());
        assertEquals(red.getPoints(), lines(map).get(0).getPoints());
        assertEquals(Arrays.asList(new LatLng(30.0, 120.0), new LatLng(31.0, 121.0)), lastLine(view).getPoints());
        assertEquals(1, markers(map).size());
        // The cast passes a null array rather than an array holding one null, so setProp sends a
        // null prop value, as removing the prop does.
        setProp(manager, view, context, "redPolylineDatas", (Object[]) null);
        setProp(manager, view, context, "pointAnnotations", (Object[]) null);
        assertEquals(1, lines(map).size());
        assertEquals(0, markers(map).size());

        // Unmounting destroys the map: AMap's own location source lets go of its location client.
        Object location = field(field(map, "a"), "ad");
        manager.onDropViewInstance(view);
        assertNull(field(location, "e"));
    }
}
