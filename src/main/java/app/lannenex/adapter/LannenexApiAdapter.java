/*
 * Wraps a PnTLannenexService given at construction, exposing it through a public final field as an
 * ApiSource.
 */
package app.lannenex.adapter;

import beacon.LannenexApiContract;

import com.elravia.sdk.lannenex.service.PnTLannenexService;

public class LannenexApiAdapter implements LannenexApiContract.ApiSource {


    public final PnTLannenexService service;

    public LannenexApiAdapter(PnTLannenexService service) {
        this.service = service;
    }
}
