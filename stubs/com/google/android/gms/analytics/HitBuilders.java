// Stand-in for Google Analytics HitBuilders: builds event hits as parameter maps.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        /**
         * Plain keys with no hit type are stored; Google Analytics uses &ec, &ea, &el and sets &t
         * to event.
         */
        private final Map<String, String> m_pParams = new LinkedHashMap<>();

        public EventBuilder setCategory(String category) {
            m_pParams.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            m_pParams.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            m_pParams.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return m_pParams;
        }
    }
}
