/*
 * Builds the main Retrofit instance. It sets up an OkHttp client with a disk cache, fixed
 * timeouts, an authentication interceptor fed by the application and account local sources, a
 * silent logging interceptor and a Stetho network interceptor. It also sets up a Gson converter
 * that can read the wizard Question, QuestionChoice and Answer hierarchies by their type label.
 * get() first resolves all three providers and the base URL resource, then configures the client,
 * then the Gson builder. It creates Gson and Retrofit only at the very end, so every adapter
 * registration must come before that last step.
 */
package com.normevio.di.module.data

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.normevio.R
import com.normevio.datasources.sources.account.AccountSource.Local
import com.normevio.datasources.sources.application.ApplicationLocalSource
import com.normevio.dependencies.utils.ExcludedFieldStrategy
import com.normevio.dependencies.utils.RuntimeTypeAdapterFactory
import com.normevio.models.wizard.answer.Answer
import com.normevio.models.wizard.answer.AnswerBoolean
import com.normevio.models.wizard.answer.AnswerChoicesMultiple
import com.normevio.models.wizard.answer.AnswerChoicesSingle
import com.normevio.models.wizard.answer.AnswerDate
import com.normevio.models.wizard.answer.AnswerDatetime
import com.normevio.models.wizard.answer.AnswerItinerary
import com.normevio.models.wizard.answer.AnswerLocation
import com.normevio.models.wizard.answer.AnswerOption
import com.normevio.models.wizard.answer.AnswerPhotos
import com.normevio.models.wizard.answer.AnswerPrice
import com.normevio.models.wizard.answer.AnswerText
import com.normevio.models.wizard.answer.AnswerTime
import com.normevio.models.wizard.answer.AnswerZone
import com.normevio.models.wizard.question.Question
import com.normevio.models.wizard.question.QuestionBoolean
import com.normevio.models.wizard.question.QuestionChoice
import com.normevio.models.wizard.question.QuestionChoiceDate
import com.normevio.models.wizard.question.QuestionChoiceDatetime
import com.normevio.models.wizard.question.QuestionChoiceOption
import com.normevio.models.wizard.question.QuestionChoiceText
import com.normevio.models.wizard.question.QuestionChoiceTime
import com.normevio.models.wizard.question.QuestionChoicesMultiple
import com.normevio.models.wizard.question.QuestionChoicesSingle
import com.normevio.models.wizard.question.QuestionDate
import com.normevio.models.wizard.question.QuestionDatetime
import com.normevio.models.wizard.question.QuestionItinerary
import com.normevio.models.wizard.question.QuestionLocation
import com.normevio.models.wizard.question.QuestionPhotos
import com.normevio.models.wizard.question.QuestionPrice
import com.normevio.models.wizard.question.QuestionText
import com.normevio.models.wizard.question.QuestionTime
import com.normevio.models.wizard.question.QuestionZone

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Provider

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RemoteServiceModule_ClientFactory(
        val module: RemoteServiceModule,
        val contextProvider: Provider<Context>,
        val applicationLocalSourceProvider: Provider<ApplicationLocalSource>,
        val accountLocalSourceProvider: Provider<Local>)
    : Provider<Retrofit> {
    /**
     * Every call builds a new OkHttpClient, Cache, Gson and Retrofit; nothing is reused across
     * calls.
     */
    override fun get(): Retrofit {
        val context = contextProvider.get()
        val applicationLocalSource = applicationLocalSourceProvider.get()
        val accountLocalSource = accountLocalSourceProvider.get()
        // The base URL comes from a string resource, so it can be changed through resources
        // without editing this code.
        val baseUrl = context.getString(R.string.normevio_base_url)

        val clientBuilder = OkHttpClient.Builder()
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB response cache stored in the app's cache
        // directory, which Android may clear when storage runs low.
        clientBuilder.cache(Cache(context.cacheDir, 10485760L))
        val minutes = TimeUnit.MINUTES
        // The call timeout limits the whole call to one minute, including redirects, retries and
        // reading the body; setting up the connection alone may also take up to one minute.
        clientBuilder.callTimeout(1L, minutes)
        clientBuilder.connectTimeout(1L, minutes)
        val seconds = TimeUnit.SECONDS
        // Each single read or write on the socket may stall for at most 30 seconds; the limit is
        // checked per operation, not over the whole body.
        clientBuilder.writeTimeout(30L, seconds)
        clientBuilder.readTimeout(30L, seconds)
        // Application interceptors run in the order they are added, so this one handles the
        // request before the logging interceptor, and the logger sees any changes it made.
        clientBuilder.addInterceptor(AuthenticationInterceptor(applicationLocalSource, accountLocalSource))
        val loggingInterceptor = HttpLoggingInterceptor()
        // At level NONE this interceptor passes calls through without logging anything; higher
        // levels would log more of each exchange.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(loggingInterceptor)
        // As a network interceptor it runs only for calls that reach the network, so responses
        // served from the cache skip it and never show in Stetho's inspector.
        clientBuilder.addNetworkInterceptor(StethoInterceptor())
        // Building fixes the configuration, so later changes to clientBuilder would not affect
        // this client.
        val client = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)
        val gsonBuilder = GsonBuilder()

        // Polymorphic wizard models are resolved from their "type" field.
        val questionFactory = RuntimeTypeAdapterFactory(Question::class.java, "type")
        // Each label must exactly match the value of the JSON "type" field; for example, an object
        // with type "single_choice" becomes QuestionChoicesSingle.
        questionFactory.registerSubtype(QuestionBoolean::class.java, "boolean")
        questionFactory.registerSubtype(QuestionDate::class.java, "date")
        questionFactory.registerSubtype(QuestionDatetime::class.java, "datetime")
        questionFactory.registerSubtype(QuestionItinerary::class.java, "itinerary")
        questionFactory.registerSubtype(QuestionLocation::class.java, "location")
        questionFactory.registerSubtype(QuestionChoicesMultiple::class.java, "multiple_choices")
        questionFactory.registerSubtype(QuestionPhotos::class.java, "photos")
        questionFactory.registerSubtype(QuestionPrice::class.java, "price")
        questionFactory.registerSubtype(QuestionChoicesSingle::class.java, "single_choice")
        questionFactory.registerSubtype(QuestionText::class.java, "text")
        questionFactory.registerSubtype(QuestionTime::class.java, "time")
        questionFactory.registerSubtype(QuestionZone::class.java, "zone")
        // Each of the three factories is built for a different base class, so the same label, such
        // as "date" or "text", may appear in more than one of them.
        gsonBuilder.registerTypeAdapterFactory(questionFactory)

        // Choice items have their own hierarchy with a smaller set of labels: date, datetime,
        // option, text and time.
        val choiceFactory = RuntimeTypeAdapterFactory(QuestionChoice::class.java, "type")
        choiceFactory.registerSubtype(QuestionChoiceDate::class.java, "date")
        choiceFactory.registerSubtype(QuestionChoiceDatetime::class.java, "datetime")
        choiceFactory.registerSubtype(QuestionChoiceOption::class.java, "option")
        choiceFactory.registerSubtype(QuestionChoiceText::class.java, "text")
        choiceFactory.registerSubtype(QuestionChoiceTime::class.java, "time")
        gsonBuilder.registerTypeAdapterFactory(choiceFactory)

        // The answer labels repeat the question labels and add "option", which has no Question
        // subtype registered here.
        val answerFactory = RuntimeTypeAdapterFactory(Answer::class.java, "type")
        answerFactory.registerSubtype(AnswerBoolean::class.java, "boolean")
        answerFactory.registerSubtype(AnswerDate::class.java, "date")
        answerFactory.registerSubtype(AnswerDatetime::class.java, "datetime")
        answerFactory.registerSubtype(AnswerItinerary::class.java, "itinerary")
        answerFactory.registerSubtype(AnswerLocation::class.java, "location")
        answerFactory.registerSubtype(AnswerChoicesMultiple::class.java, "multiple_choices")
        answerFactory.registerSubtype(AnswerPhotos::class.java, "photos")
        answerFactory.registerSubtype(AnswerPrice::class.java, "price")
        answerFactory.registerSubtype(AnswerChoicesSingle::class.java, "single_choice")
        answerFactory.registerSubtype(AnswerText::class.java, "text")
        answerFactory.registerSubtype(AnswerTime::class.java, "time")
        answerFactory.registerSubtype(AnswerOption::class.java, "option")
        answerFactory.registerSubtype(AnswerZone::class.java, "zone")
        gsonBuilder.registerTypeAdapterFactory(answerFactory)

        // Gson applies these strategies both when writing and when reading, so excluded fields are
        // neither sent nor filled from responses.
        gsonBuilder.setExclusionStrategies(ExcludedFieldStrategy())

        // gsonBuilder.create() runs here, after every registration above. The RxJava2 adapter
        // subscribes calls on Schedulers.io(), so requests do not run on the thread that
        // subscribes.
        return retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).client(client)
                .build()
    }
}
