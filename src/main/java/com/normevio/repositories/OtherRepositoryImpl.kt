/*
 * Serves the survey and proposed-service screens from three kinds of sources. The two surveys are
 * read from bundled JSON assets and parsed with Gson. The service list is a fixed in-code
 * catalogue. Support, zip-code and TrustPilot calls are passed straight to the injected sources.
 * Every method returns an RxJava Single, but the asset-backed ones do their reading and parsing
 * when the method is called, not when the Single is subscribed.
 */
package com.normevio.repositories

import com.google.gson.Gson
import com.normevio.R
import com.normevio.data.model.remote.other.MultipleChoiceSurveyRemoteData
import com.normevio.data.model.remote.other.toDomain
import com.normevio.datasources.sources.mock.JsonParserMockHelper
import com.normevio.datasources.sources.other.OtherRemoteSource
import com.normevio.datasources.sources.trustPilot.TrustPilotRemoteSource
import com.normevio.domain.model.other.MultipleChoiceSurvey
import com.normevio.domain.model.other.ProposedService
import com.normevio.domain.model.wizard.ZipCodeLocation
import io.reactivex.Single

class OtherRepositoryImpl(
    private val remoteSource: OtherRemoteSource,
    private val trustPilotSource: TrustPilotRemoteSource
) : OtherRepository {

    /**
     * The asset is reached through the mock source's context, which is exposed by remoteSource. If
     * either the file read or the Gson parse yields null, the elvis operator returns a Single that
     * errors when subscribed, instead of throwing here.
     */
    override fun getSurvey(): Single<MultipleChoiceSurvey> = with(remoteSource) {
            JsonParserMockHelper.readAssetFile(mockSource.context, "mock/survey_know_normevio.json")
                ?.let { Gson().fromJson(it, MultipleChoiceSurveyRemoteData::class.java) }
                ?.let {
                    Single.just(it.toDomain())
                }
                ?: Single.error(Throwable("Unable to load json file"))
        }

    override fun submitRequest(
        roomId: String,
        userName: String,
        email: String,
        redirectUri: String
    ): Single<String> {

        // All four arguments are forwarded unchanged, and the Single emits the invitation link
        // produced by the TrustPilot source.
        return trustPilotSource.getTrustPilotInvitationLink(roomId, userName, email, redirectUri)
    }

    /**
     * This follows the same read, parse and map pattern as getSurvey, using a different asset. A
     * missing or unparsable file likewise gives an error Single rather than an exception.
     */
    override fun getFollowUpSurvey(): Single<MultipleChoiceSurvey> = with(remoteSource) {
            JsonParserMockHelper.readAssetFile(
                mockSource.context,
                "mock/survey_declined_customer_proposition.json"
            )?.let {
                Gson().fromJson(it, MultipleChoiceSurveyRemoteData::class.java)
            }?.let {
                Single.just(it.toDomain())
            } ?: Single.error(Throwable("Unable to load json file"))
        }

    override fun callCS(): Single<String> = remoteSource.callCS()

    /**
     * The list is rebuilt on every call and never touches the network. Each entry pairs an id, a
     * French label with escaped accents, a number and a drawable resource.
     */
    override fun getProposedServices(): Single<List<ProposedService>> =
        Single.just<List<ProposedService>>(
            arrayListOf(
                ProposedService("c212ae", "M\u00e9nage", 34, R.drawable.ill_menage),
                ProposedService("196a6c", "D\u00e9m\u00e9nagement", 88, R.drawable.ill_demenagement),
                ProposedService("fd6ae8", "Montage de meuble", 62, R.drawable.ill_montage_meubles),
                ProposedService("a4eea6", "Peinture d\u2019int\u00e9rieur", 278, R.drawable.ill_peinture),
                ProposedService("ab002b", "R\u00e9paration de lave-linge", 55, R.drawable.ill_lave_linge),
                ProposedService("21d987", "Installation de luminaire", 50, R.drawable.ill_lumiere),
                ProposedService("ad9b92", "Pose de tringle \u00e0 rideau", 42, R.drawable.ill_rideau),
                ProposedService("39f23b", "R\u00e9paration de fuite d\u2019eau", 61, R.drawable.ill_repar_eau)
            )
        )

    override fun getZipCodeLocation(zipCode: String): Single<ZipCodeLocation> =
        remoteSource.getZipCodeLocation(zipCode)
}
